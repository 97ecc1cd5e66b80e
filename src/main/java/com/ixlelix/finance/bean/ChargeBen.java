/*
 * Groups eight account amounts, such as balance and waiting or received capital and interest, all
 * kept as strings.
 */
package com.ixlelix.finance.bean;

public class ChargeBen {

    public String balance;
    public String receivedCapital;
    public String waitInterest;
    public String totalInvestmentAmount;
    public String investmentAmount;
    public String total;
    public String waitCapital;
    public String receivedInterest;
}
