package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for SmartRefreshLayout's refresh listener (see SmartRefreshLayout). */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
