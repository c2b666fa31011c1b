package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served by a registry): a frame around its content that keeps the
 * refresh listener; {@link #autoRefresh()} runs it as a pull would, {@link #finishRefresh()} ends it.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener listener;
    private boolean refreshing;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean autoRefresh() {
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
        return true;
    }

    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
