/*
 * Holds avatar, phone and four int status fields for account settings.
 */
package com.ixlelix.finance.bean;

public class SettingBen {

    public String avatarUrl;
    public int mailboxStatus;
    public String phone;
    public int realStatus;
    public int payPwdStatus;
    public int bankCardStatus;
}
