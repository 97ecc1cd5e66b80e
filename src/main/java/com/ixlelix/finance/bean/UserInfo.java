/*
 * Holds a sid and phone string pair with no behaviour.
 */
package com.ixlelix.finance.bean;

public class UserInfo {

    public String sid;
    public String phone;

}
