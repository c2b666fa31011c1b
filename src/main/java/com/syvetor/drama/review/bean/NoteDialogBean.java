package com.syvetor.drama.review.bean;

import java.util.List;

/** What the note panel shows: type 1 the notes to choose from, 2 one note; with the piece being added. */
public class NoteDialogBean {
    private final int showType;
    private final List<NoteBean> noteList;
    private final NoteBean note;
    private final NoteContentBean addedContent;

    public NoteDialogBean(int showType, List<NoteBean> noteList, NoteBean note, NoteContentBean addedContent) {
        this.showType = showType;
        this.noteList = noteList;
        this.note = note;
        this.addedContent = addedContent;
    }

    public int getShowType() { return showType; }
    public List<NoteBean> getNoteList() { return noteList; }
    public NoteBean getNote() { return note; }
    public NoteContentBean getAddedContent() { return addedContent; }
}
