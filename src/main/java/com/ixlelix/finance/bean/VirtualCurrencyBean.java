/*
 * Holds a coin exchange rate and available, overdue and used counts.
 */
package com.ixlelix.finance.bean;

public class VirtualCurrencyBean {

    public double coinExchangeRate;
    public int availableCnt;
    public int overdueCnt;
    public int usedCnt;
}
