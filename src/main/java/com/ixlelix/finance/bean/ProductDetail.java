/*
 * Holds a product's full details; unlike FirstPageBean.ProductBean, term is a string here, and
 * status and typeName are added.
 */
package com.ixlelix.finance.bean;

public class ProductDetail {

    public String borrowId;
    public String name;
    public int type;
    public double apr;
    public double percent;
    public double leftAmount;
    public int style;
    public String term;
    public String interestWay;
    public int level;
    public String repaymentSource;
    public String basicInfo;
    public String notice;
    public double lowest;
    public int status;
    public String typeName;
}
