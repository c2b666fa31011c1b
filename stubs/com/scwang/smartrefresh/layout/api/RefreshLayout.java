package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout's layout interface (see SmartRefreshLayout). */
public interface RefreshLayout {
}
