/*
 * Holds a single int count, cnt, with no other data.
 */
package com.ixlelix.finance.bean;

public class MsgNum {

    public int cnt;
}
