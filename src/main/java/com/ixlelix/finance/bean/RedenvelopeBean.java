/*
 * Holds one red envelope record; start, end and update times are longs but createTime is an int,
 * and relationId is an untyped Object.
 */
package com.ixlelix.finance.bean;

public class RedenvelopeBean {
     public long    endTime;
    public long    startTime;
    public String    userId;
    public Object    relationId;
    public long    updateTime;
    public int    createTime;
    public String    name;
    public String    redpackId;
    public int    type;
    public int    status;
    public int validDate;
    public double    tenderAmount;
    public double    amount;
}
