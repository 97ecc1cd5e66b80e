/*
 * Wraps a list of money records, each with creation time, int type and amount string.
 */
package com.ixlelix.finance.bean;

import java.util.List;

public class MoneyDetail {


    public List<ListBean> list;


    public static class ListBean {
        public String createTime;

        public int type;

        public String amount;
    }
}
