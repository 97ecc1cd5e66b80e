/*
 * Holds earned and waiting interest totals as doubles plus a list of interest entries, each with
 * term, interest, capital, borrowId and ymd, billMonth and billDay strings.
 */
package com.ixlelix.finance.bean;

import java.util.List;

public class MyIcon {

    public double earnedInterest;
    public double waitInterest;

    public List<InterestListBean> interestList;

    public static class InterestListBean {

        public String term;
        public double interest;
        public String capital;
        public String overdueInterest;
        public String ymd;
        public String borrowId;
        public String billMonth;
        public String billDay;
    }

}
