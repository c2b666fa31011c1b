/*
 * Holds one note's id, title, creation and update times and its content pieces, with plain getters
 * and setters and no checks. contents starts as null until set, and the getter returns the same
 * list that was set, so changes to it are shared with the caller.
 */
package com.syvetor.drama.review.bean;

import java.util.List;

/** A note of the audit browser: a named list of text pieces collected from web pages. */
public class NoteBean {
    private String id;
    private String title;
    private long createTime;
    private long updateTime;
    private List<NoteContentBean> contents;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public List<NoteContentBean> getContents() { return contents; }
    public void setContents(List<NoteContentBean> contents) { this.contents = contents; }
}
