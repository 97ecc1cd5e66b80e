/*
 * Holds a single request number string for a card-binding result.
 */
package com.ixlelix.finance.bean;

public class BindCardSucess {
    public String requestNo;
}
