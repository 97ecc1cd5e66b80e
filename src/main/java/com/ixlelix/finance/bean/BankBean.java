/*
 * Wraps a list of banks, each ListBean giving a name, code and logo string.
 */
package com.ixlelix.finance.bean;

import java.util.List;

public class BankBean {

    public List<ListBean> list;

    public static class ListBean {
        public String bankName;
        public String bankCode;
        public String bankLogo;

        /**
         * Prints all three fields in quotes, so a null field shows as 'null' inside the quotes.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "bankName='" + bankName + '\'' +
                    ", bankCode='" + bankCode + '\'' +
                    ", bankLogo='" + bankLogo + '\'' +
                    '}';
        }
    }
}
