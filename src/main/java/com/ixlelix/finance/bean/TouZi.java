/*
 * Holds one tender record with amount, apr, term, ids and tenderTime as a long.
 */
package com.ixlelix.finance.bean;

public class TouZi {

    public int status;
    public String name;
    public double amount;
    public double apr;
    public int term;
    public String userId;
    public String tenderId;
    public long tenderTime;
    public String phone;
    public int style;
}
