package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** Stand-in for SmartRefreshLayout's classic header (see SmartRefreshLayout): an empty view. */
public class ClassicsHeader extends FrameLayout implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
    }
}
