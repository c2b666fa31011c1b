package com.chad.library.adapter.base.diff;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BRVAH's BaseQuickDiffCallback (BaseRecyclerViewAdapterHelper 2.x, com.chad.library, which no
 * registry serves): the diff between an adapter's list and the new one, by the subclass's item comparisons.
 */
public abstract class BaseQuickDiffCallback<T> extends DiffUtil.Callback {
    private final List<T> newList;
    private List<T> oldList = new ArrayList<>();

    public BaseQuickDiffCallback(List<T> newList) {
        this.newList = newList == null ? new ArrayList<>() : newList;
    }

    public List<T> getNewList() {
        return newList;
    }

    public void setOldList(List<T> oldList) {
        this.oldList = oldList == null ? new ArrayList<>() : oldList;
    }

    protected abstract boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem);

    protected abstract boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem);

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areContentsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }
}
