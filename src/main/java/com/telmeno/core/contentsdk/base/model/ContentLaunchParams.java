package com.telmeno.core.contentsdk.base.model;

/** What a launch command (a push or a link) tells the content page screen to open. */
public class ContentLaunchParams {
    public String contentType;
    public String contentId;
    public String contentTitle;
    public String contentUrl;
}
