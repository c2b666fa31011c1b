package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout's header interface (see SmartRefreshLayout). */
public interface RefreshHeader {
}
