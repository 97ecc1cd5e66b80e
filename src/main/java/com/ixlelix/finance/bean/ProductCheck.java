/*
 * Holds coin count, realStatus, an amount and two coin rates as fields.
 */
package com.ixlelix.finance.bean;

public class ProductCheck {

    public int coin;
    public int realStatus;
    public double amount;
    public double coinExchangeRate;
    public double coinTenderDeductRate;
}
