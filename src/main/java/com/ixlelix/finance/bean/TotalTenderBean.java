/*
 * Holds two amount strings, waitCapital and total, with no behaviour.
 */
package com.ixlelix.finance.bean;

public class TotalTenderBean {

    public String waitCapital;
    public String total;
}
