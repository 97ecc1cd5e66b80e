/*
 * Holds one usage record: cnt is an int while cntBefore and cntAfter are strings.
 */
package com.ixlelix.finance.bean;

public class ViturlUseBean {

    public String  cntAfter;
    public int cnt;
    public String cntBefore;
    public long createTime;
    public String userId;
    public String updateTime;
    public int type;
    public String recordId;
    public String realName;

}
