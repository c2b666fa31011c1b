/*
 * Builds, in code, a pull-to-refresh list with a load-more footer and reports both gestures to a
 * LoadCallback. A SwipeRefreshLayout wraps a ListView whose footer holds two rows, a tappable hint
 * and a spinner with a label, both hidden at first. Pulling down calls onRefresh. Reaching the
 * last item with the list idle, or tapping the hint, calls onLoadMore once and shows the spinner
 * row until the owner calls finishLoading or updateFooterState. The loading flag, shared by the
 * scroll listener and those two methods, keeps a second load-more from starting while one is
 * pending.
 */
package com.telmeno.core.contentsdk.baidu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.DensityUtils;

public final class ContentBaiduInfoLoadView extends LinearLayout implements OnScrollListener {

    private SwipeRefreshLayout swipeRefresh;
    private ListView listView;
    /**
     * Hosts both footer rows; its own visibility hides or shows the whole footer, while the rows'
     * visibility picks which one is seen.
     */
    private ViewGroup footerContainer;

    private View loadingView;
    private View hintView;

    /**
     * Set only when onLoadMore is fired and cleared by finishLoading or updateFooterState; while
     * true, further bottom-reached events are ignored.
     */
    private boolean loading = false;

    /**
     * Both are snapshots from the latest onScroll and start at 0, so they compare equal until the
     * list first reports a scroll.
     */
    private int totalItemCount;
    private int lastVisibleIndex;

    private LoadCallback loadCallback;

    public ContentBaiduInfoLoadView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        long startTime = System.currentTimeMillis();
        LinearLayout loadingContainer = new LinearLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        TextView tvLoading = new TextView(context);
        TextView tvLoadMore = new TextView(context);

        LinearLayout hintContainer = new LinearLayout(context);

        swipeRefresh = new SwipeRefreshLayout(context);
        listView = new ListView(context);

        footerContainer = new FrameLayout(context);

        loadingView = loadingContainer;
        hintView = hintContainer;

        // One parsed color is shared by both footer labels.
        int color = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tvLoading.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tvLoading.setTextColor(color);
        tvLoading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvLoadMore.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tvLoadMore.setTextColor(color);
        tvLoadMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        //设置属性
        loadingContainer.setOrientation(HORIZONTAL);
        loadingContainer.setGravity(Gravity.CENTER);
        // Both rows start hidden; onScrollStateChanged and updateFooterState decide which one
        // becomes visible.
        loadingContainer.setVisibility(GONE);

        hintContainer.setOrientation(HORIZONTAL);
        hintContainer.setGravity(Gravity.CENTER);
        hintContainer.setVisibility(GONE);

        LayoutParams pbLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams tvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams tv2Lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LayoutParams rootLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams swipeLp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        FrameLayout.LayoutParams loadingLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams hintLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The 6dp margin is converted to pixels and applied on all four sides of the hint label
        // only.
        int margin = DensityUtils.dpToPx(6.0F);
        tv2Lp.setMargins(margin, margin, margin, margin);

        //add view
        loadingContainer.addView(progressBar, pbLp);
        loadingContainer.addView(tvLoading, tvLp);
        hintContainer.addView(tvLoadMore, tv2Lp);

        footerContainer.addView(hintContainer, hintLp);
        footerContainer.addView(loadingContainer, loadingLp);
        // As a ListView footer, this container is counted in the item total that onScroll
        // receives.
        listView.addFooterView(footerContainer);

        // The ListView is the SwipeRefreshLayout's direct child, which the layout checks to decide
        // whether a downward pull starts a refresh or scrolls the list.
        swipeRefresh.addView(listView, swipeLp);

        addView(swipeRefresh, rootLp);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                long startTime = System.currentTimeMillis();
                if (loadCallback != null) {
                    loadCallback.onRefresh();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880686L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

        // Registers this view so its onScroll and onScrollStateChanged below drive load-more.
        listView.setOnScrollListener(this);

        hintContainer.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                long startTime = System.currentTimeMillis();
                // A tap on the hint replays an idle scroll state, so it goes through the same
                // end-of-list and loading checks as a real scroll, and does nothing if the list is
                // no longer at its end.
                onScrollStateChanged(listView, OnScrollListener.SCROLL_STATE_IDLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880686L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // elapsed-time trace; prints only when the call took longer than the threshold
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setRefreshing(boolean refreshing) {
        long startTime = System.currentTimeMillis();
        swipeRefresh.setRefreshing(refreshing);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public boolean isRefreshing() {
        long startTime = System.currentTimeMillis();
        boolean refreshing = swipeRefresh.isRefreshing();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return refreshing;
    }

    /**
     * Ends both kinds of loading: it stops the refresh spinner, clears the flag and hides the
     * footer, so the next bottom-reached event can fire onLoadMore again.
     */
    public void finishLoading() {
        long startTime = System.currentTimeMillis();
        setRefreshing(false);
        loading = false;
        footerContainer.setVisibility(GONE);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setRefreshEnabled(boolean enable) {
        long startTime = System.currentTimeMillis();
        swipeRefresh.setEnabled(enable);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public ListView getListView() {
        long startTime = System.currentTimeMillis();
        ListView view = listView;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        long startTime = System.currentTimeMillis();
        this.loadCallback = loadCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * If a load-more is still marked pending, the footer switches from the spinner to the hint row
     * so the user can tap to try again; otherwise the footer is hidden and any refresh spinner
     * stops. Either way the flag is cleared, so reaching the end can start a new load.
     */
    public void updateFooterState() {
        long startTime = System.currentTimeMillis();
        if (loading) {
            footerContainer.setVisibility(VISIBLE);
            hintView.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
        } else {
            footerContainer.setVisibility(GONE);
            setRefreshing(false);
        }
        loading = false;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        long startTime = System.currentTimeMillis();
        // One past the last visible position; for example, first 10 with 6 visible gives 16, which
        // equals a totalItemCount of 16 only when position 15, the final item, is on screen.
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        long startTime = System.currentTimeMillis();
        // Only a stop at the end counts: touch-scroll and fling states are ignored even when the
        // last item is visible.
        if (totalItemCount == lastVisibleIndex && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (loadCallback != null) {
                // The flag is set before the callback runs, so a repeated event during onLoadMore
                // cannot start a second load.
                if (!loading) {
                    loading = true;
                    footerContainer.setVisibility(VISIBLE);
                    loadingView.setVisibility(VISIBLE);
                    hintView.setVisibility(GONE);

                    loadCallback.onLoadMore();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * onRefresh is called by the pull-to-refresh gesture, and onLoadMore by an idle stop at the
     * list end or a tap on the hint row. The owner reports completion through finishLoading or
     * updateFooterState.
     */
    public static interface LoadCallback {
        public void onRefresh();

        public void onLoadMore();
    }

    /**
     * Every constructor runs initViews, so the view tree is the same whether built in code or
     * inflated; attrs only reach the LinearLayout superclass.
     */
    public ContentBaiduInfoLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ContentBaiduInfoLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
