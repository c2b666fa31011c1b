package com.telmeno.core.privacyAgreement.bean;

/** One entry of the privacy config in assets: the category asked for, the one shown, and its text. */
public class PrivacyConfigBean {
    public String categoryIn;
    public String categoryOut;
    public String content;
}
