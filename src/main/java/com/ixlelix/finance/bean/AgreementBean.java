/*
 * Carries two agreement strings, one for registering and one for tendering.
 */
package com.ixlelix.finance.bean;

public class AgreementBean {

    public String registerAgreement;
    public String tenderAgreement;
}
