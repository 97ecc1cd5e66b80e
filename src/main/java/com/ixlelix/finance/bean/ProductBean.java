/*
 * Holds a product summary; apr alone is private behind a getter and setter, and getAprStr formats
 * it as text.
 */
package com.ixlelix.finance.bean;

import java.text.DecimalFormat;

public class ProductBean {

    public String borrowId;
    public String name;
    private double apr;
    public double leftAmount;
    public int style;
    public int term;
    public double percent;
    public int publishTime;
    public int status;

    public double getApr() {
        return apr;
    }
    public String getAprStr(){
        // Pattern 0.00 always gives two decimals, so 8.5 becomes 8.50 and 0 becomes 0.00;
        // DecimalFormat rounds half-even by default and uses the default locale's decimal
        // separator.
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        return decimalFormat.format(apr);
    }
    public void setApr(double apr) {
        this.apr = apr;
    }
}
