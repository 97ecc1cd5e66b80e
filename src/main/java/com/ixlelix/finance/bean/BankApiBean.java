/*
 * Holds bank-card binding details as five strings, including bank code, name and masked card.
 */
package com.ixlelix.finance.bean;

public class BankApiBean {
    public String agreementNo;
    public String bankCode;
    public String bankName;
    public String bindMode;
    public String cardMask;
}
