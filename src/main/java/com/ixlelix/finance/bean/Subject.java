/*
 * Holds a name, remain and time strings and a double rate.
 */
package com.ixlelix.finance.bean;

public class Subject {

    public String remain;
    public String time;
    public String name;
    public double rate;
}
