/*
 * Backs a list view with its own copy of ContentInfo items and picks a row view by item class.
 * StringValueHolder items become ad rows wired to the shared remove listener, and all other items
 * become news rows. getItemViewType uses the same class test and reports two types, and getView
 * still builds a new view when a recycled one is of the other kind.
 */
package com.telmeno.core.contentsdk.baidu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContentInfo;
import unnamed.StringValueHolder;
import unnamed.TimedContentInfo;

/**
 * The Baidu news list's rows: a news item ({@link TimedContentInfo}) in a {@link ContentBaiduInfoItemBaiduView},
 * an ad slot ({@link StringValueHolder}) in a {@link ContentBaiduInfoItemXmView} that reports its removal.
 */
final class ContentBaiduInfoAdapter extends BaseAdapter {
    private static final int TYPE_INFO = 0;
    private static final int TYPE_AD = 1;

    private final List<ContentInfo> data = new ArrayList<>();
    private ContentBaiduInfoItemXmView.ItemRemoveListener itemListener;

    /**
     * Copies the list, so later changes to the caller's list do not show until setData is called
     * again, and null empties the adapter. It does not call notifyDataSetChanged, so the caller
     * has to.
     */
    void setData(List<ContentInfo> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    void setItemListener(ContentBaiduInfoItemXmView.ItemRemoveListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ContentInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when an earlier item is removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof StringValueHolder ? TYPE_AD : TYPE_INFO;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentInfo item = getItem(position);
        if (item instanceof StringValueHolder) {
            ContentBaiduInfoItemXmView view = convertView instanceof ContentBaiduInfoItemXmView
                    ? (ContentBaiduInfoItemXmView) convertView : new ContentBaiduInfoItemXmView(parent.getContext());
            // The listener and the item are both set on every bind, since a recycled view still
            // holds the previous row's values.
            view.setItemListener(itemListener);
            view.showItem((StringValueHolder) item);
            return view;
        }
        ContentBaiduInfoItemBaiduView view = convertView instanceof ContentBaiduInfoItemBaiduView
                ? (ContentBaiduInfoItemBaiduView) convertView : new ContentBaiduInfoItemBaiduView(parent.getContext());
        // Only TimedContentInfo items are bound; any other non-ad item gets the view as it is.
        if (item instanceof TimedContentInfo) {
            view.bindData((TimedContentInfo) item);
        }
        return view;
    }
}
