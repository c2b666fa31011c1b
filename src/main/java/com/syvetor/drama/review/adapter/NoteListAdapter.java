/*
 * Lists notes by title in the platform's one-line list item and reports the note of a tapped row
 * to the listener. setDataAndNotify replaces the whole list. The listener may be set before or
 * after the data, because each tap reads the current field.
 */
package com.syvetor.drama.review.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.drama.review.bean.NoteBean;

import java.util.ArrayList;
import java.util.List;

/** The user's notes by title; a tap chooses one. */
public class NoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<NoteBean> notes = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * data must be non-null, because it is passed straight to addAll after the list is cleared.
     */
    public void setDataAndNotify(List<NoteBean> data) {
        notes.clear();
        notes.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // Uses an anonymous subclass because RecyclerView.ViewHolder is abstract. The row keeps no
        // fields, so text1 is looked up on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NoteBean note = notes.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(note.getTitle());
        // The lambda captures this position's note. Each bind replaces the click listener, so a
        // recycled row reports the note it currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(note);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public interface OnItemClickListener {
        void onItemClick(NoteBean note);
    }
}
