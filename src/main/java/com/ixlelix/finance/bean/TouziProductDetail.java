/*
 * Holds one tender's details, including amounts, apr, term and a url, plus a list of collection
 * entries. Here tenderTime is a string, while TouZi keeps it as a long.
 */
package com.ixlelix.finance.bean;

import java.util.List;

public class TouziProductDetail {

    public int status;
    public String name;
    public double amount;
    public double coinAmount;
    public double apr;
    public double capitalInterest;
    public double waitCapitalInterest;
    public int term;
    public String userId;
    public String tenderId;
    public String tenderTime;
    public String phone;
    public String url;
    public int style;
    public List<CollectionListBean> collectionList;

    /**
     * Each entry pairs capital and interest with actualCapital and actualInterest; billTime and
     * repaymentTime are longs while createTime and updateTime are strings.
     */
    public static class CollectionListBean {

        public int term;
        public double capital;
        public double interest;
        public int status;
        public String collectionId;
        public long billTime;
        public double actualInterest;
        public int penalty;
        public String borrowId;
        public long repaymentTime;
        public String createTime;
        public String updateTime;
        public String userId;
        public String tenderId;
        public double actualCapital;
        public double overdueInterest;
        public int fee;
    }
}
