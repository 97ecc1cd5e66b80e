/*
 * Plain holder of an account's balance, total and profit amounts as doubles.
 */
package com.ixlelix.finance.bean;

public class AccountMoney {

    public double balance;
    public double total;
    public double yesterdayProfit;
    public double totalProfit;
}
