package com.syvetor.drama.review.bean;

/** One piece of a note: the text selected on a page, the page's address and when it was taken. */
public class NoteContentBean {
    private String content;
    private String url;
    private long createTime;

    public NoteContentBean(String content, String url, long createTime) {
        this.content = content;
        this.url = url;
        this.createTime = createTime;
    }

    public String getContent() { return content; }
    public String getUrl() { return url; }
    public long getCreateTime() { return createTime; }
}
