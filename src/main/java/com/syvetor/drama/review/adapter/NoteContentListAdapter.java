/*
 * Shows a note's saved text pieces in a RecyclerView, each with its text and formatted creation
 * time, and appends the piece being added as the last row. setDataAndNotify rebuilds the whole
 * list and remembers that piece. onBindViewHolder then shows the new icon only on the row that
 * holds that same object.
 */
package com.syvetor.drama.review.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.basis.utils.TimeFormatUtils;
import com.syvetor.drama.R;
import com.syvetor.drama.review.bean.NoteContentBean;

import java.util.ArrayList;
import java.util.List;

/** The pieces of one note, then the piece being added, marked new. */
public class NoteContentListAdapter extends RecyclerView.Adapter<NoteContentViewHolder> {
    private final List<NoteContentBean> contents = new ArrayList<>();
    private NoteContentBean added;

    /**
     * Copies the given pieces rather than keeping the caller's list. Null data gives only the
     * added piece, and a null added piece gives only the data.
     */
    public void setDataAndNotify(List<NoteContentBean> data, NoteContentBean addedContent) {
        contents.clear();
        if (data != null) {
            contents.addAll(data);
        }
        added = addedContent;
        if (addedContent != null) {
            contents.add(addedContent);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NoteContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoteContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoteContentViewHolder holder, int position) {
        NoteContentBean content = contents.get(position);
        holder.noteContentTv.setText(content.getContent());
        holder.timeTv.setText(TimeFormatUtils.formatTime(content.getCreateTime()));
        // Compares by identity, so only the exact object passed as addedContent is marked; a piece
        // from data with the same text stays unmarked, and with added null no row matches.
        holder.newIconTv.setVisibility(content == added ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }
}
