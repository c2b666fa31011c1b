/*
 * Shows a list of search tags as a wrapping row of rounded text chips and keeps that list and the
 * child views in step. The tag strings are changed at once on the calling thread, while the
 * matching views are rebuilt, prepended or removed in runnables posted to the view's message
 * queue. Because those runnables run in the order they were posted, the view list catches up with
 * the data list once the queue drains. A tag click is forwarded to the listener that was set when
 * that chip was created.
 */
package com.syvetor.drama.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.syvetor.drama.R;
import com.syvetor.drama.util.DimenUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SearchFlowLayout extends FlowLayout {
    // 标签列表
    private List<String> tagList = new CopyOnWriteArrayList<>();
    // 标签视图
    private List<TagTextView> tagViews = new CopyOnWriteArrayList<>();
    private OnTagClickListener tagClickListener;

    public SearchFlowLayout(Context context) {
        super(context);
    }

    public SearchFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnTagClickListener getTagClickListener() {
        return tagClickListener;
    }

    public List<String> getTagList() {
        return tagList;
    }

    /**
     * A null list is ignored and leaves the current tags on screen. The entries are copied, so
     * later changes to the caller's list do not show here. No duplicate check or ten-tag cap is
     * applied on this path.
     */
    public void setTags(List<String> flowLayoutTagList) {
        if (flowLayoutTagList == null) {
            return;
        }
        this.tagList.clear();
        this.tagList.addAll(flowLayoutTagList);
        post(() -> rebuildTagViews());
    }

    /**
     * Clears both the view list and the children, then builds one chip per tag in list order,
     * using the listener held at the time the runnable runs.
     */
    private void rebuildTagViews() {
        tagViews.clear();
        removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            TagTextView view = new TagTextView(getContext(), tagList.get(i), getTagClickListener());
            tagViews.add(view);
            addView(view);
        }
    }

    private void prependTagView(String flowLayoutTag) {
        TagTextView view = new TagTextView(getContext(), flowLayoutTag, getTagClickListener());
        tagViews.add(0, view);
        addView(view, 0);
    }

    /**
     * Chips capture the listener when they are built, so a listener set after the tags only
     * reaches chips created later.
     */
    public void setTagClickListener(OnTagClickListener onTagClickListener) {
        this.tagClickListener = onTagClickListener;
    }

    /**
     * Rejects null, empty and whitespace-only text and any exact, case-sensitive match with a
     * stored tag, returning false. Otherwise the tag goes to the front and the method returns
     * true.
     */
    public boolean addTag(String flowLayoutTag) {
        if (!TextUtils.isEmpty(flowLayoutTag) && flowLayoutTag.trim().length() != 0) {
            for (String tag : tagList) {
                if (flowLayoutTag.equals(tag)) {
                    return false;
                }
            }
            int length = tagList.size();
            // Caps the list at ten. With ten tags stored, adding "a" removes index 9 and inserts
            // "a" at index 0, so the size stays ten.
            if (length >= 10) {
                tagList.remove(length - 1);
                // This removal is posted before the prepend below, so the last chip is dropped
                // before the new one is inserted, matching the order of the data changes.
                post(() -> {
                    final TagTextView view = tagViews.remove(tagViews.size() - 1);
                    if (view != null) {
                        removeTagView(view);
                    }
                });
            }
            tagList.add(0, flowLayoutTag);
            post(() -> prependTagView(flowLayoutTag));
            return true;
        }
        return false;
    }

    private void removeTagView(TagTextView view) {
        removeView(view);
    }

    /**
     * 标签点击回调
     */
    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    /**
     * Every constructor applies the same style through bindData. Only the three-argument
     * constructor also sets text and a click handler.
     */
    static class TagTextView extends AppCompatTextView {

        public TagTextView(@NonNull Context context) {
            super(context);
            bindData(null, null);
        }

        public TagTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            bindData(null, null);
        }

        public TagTextView(@NonNull Context context, String flowLayoutTag, OnTagClickListener flowLayoutTagClickListener) {
            super(context);
            bindData(flowLayoutTag, flowLayoutTagClickListener);
        }

        public TagTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            bindData(null, null);
        }

        private void applyStyle() {
            setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            setGravity(Gravity.CENTER);
            setPadding(DimenUtils.dpToPx(R.dimen.gz_dp_8), DimenUtils.dpToPx(R.dimen.gz_dp_4), DimenUtils.dpToPx(R.dimen.gz_dp_8), DimenUtils.dpToPx(R.dimen.gz_dp_4));
            setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.drama_corner_14_solid_ffffff));
        }

        private void bindData(String flowLayoutTag, OnTagClickListener flowLayoutTagClickListener) {
            applyStyle();
            if (flowLayoutTagClickListener != null) {
                // The click sends the chip's own tag string to the listener first, then reports
                // the click to the analytics helper. With no listener, no click handler is set.
                setOnClickListener(v -> {
                    flowLayoutTagClickListener.onTagClick(flowLayoutTag);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            if (flowLayoutTag != null) {
                setText(flowLayoutTag);
            }
        }
    }
}
