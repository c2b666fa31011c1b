/*
 * Shows a content feed in a ListView wrapped by a load view with refresh and load-more, and
 * inserts an ad entry after every three content items. initView must run before initData, because
 * initSetup uses mLoadView and mRecyclerView. initData reads a ContentConfig argument for the
 * position id, creates the adapter and backing list, and then initSetup starts a preload through
 * ContentSdk's controller and wires up the list callbacks. onLoaded stores the FragmentProvider
 * and channel list, and registers this fragment under the first channel. Results come back through
 * onLoadedContent or one of the error methods, which fill mInfoData or update the footer.
 */
package com.telmeno.core.contentsdk.baidu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.base.views.base.BaseFragment;
import com.telmeno.core.base.utils.toast.ToastUtils;
import com.telmeno.core.contentsdk.R;
import com.telmeno.core.contentsdk.base.info.ContentItem;
import com.telmeno.core.contentsdk.base.info.ContentLoadListener;
import com.telmeno.core.contentsdk.base.info.ContentResultListener;
import com.telmeno.core.contentsdk.base.info.FragmentProvider;
import com.telmeno.core.contentsdk.base.ContentLoadingAware;
import com.telmeno.core.contentsdk.base.ContentStateListener;
import com.telmeno.core.contentsdk.base.model.ContentConfig;
import com.telmeno.core.contentsdk.content.ContentSdk;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ContentInfo;
import unnamed.StringValueHolder;
import unnamed.TimedContentInfo;
import unnamed.ViewVisibility;

public final class ContentBaiduInfoFragment extends BaseFragment
        implements ContentLoadingAware, ContentResultListener, ContentLoadListener {

    /**
     * Ad position ids, used in turn when inserting ad entries; while the array is empty no ad
     * entry is added, though the counter still resets every three items.
     */
    private static final String[] XM_AD_POSITION = {};

    //每三条数据之后添加一条广告
    private final static int BAIDU_COUNT = 3;
    //表示当前加载的数量
    private int mCount = 0;
    /**
     * Next index into XM_AD_POSITION. It wraps by modulo before use so the ids repeat in a cycle;
     * with two ids, index 2 becomes 0.
     */
    private int mAdIdIndex;

    /**
     * Position id taken from the ContentConfig argument; loadData sends no request while it is
     * null or empty.
     */
    private String mContentId;
    private ListView mRecyclerView;
    private ContentBaiduInfoAdapter mAdapter;
    /**
     * Backing list for the adapter, holding TimedContentInfo for content and StringValueHolder for
     * ads; a refresh clears it, and load-more appends to it.
     */
    private List<ContentInfo> mInfoData;
    private ContentBaiduInfoLoadView mLoadView;
    private List<String> mChannels;
    /**
     * mChannels and mLoader are stored by onLoaded, and the refresh and load-more callbacks replay
     * them.
     */
    private FragmentProvider mLoader;
    /**
     * Set through setLoading and possibly null, so each use is null-checked.
     */
    private ContentStateListener mPluginViewState;

    /**
     * Starts the first load and then wires the callbacks; it needs mLoadView and mRecyclerView
     * from initView and mAdapter and mInfoData from initData, or it throws.
     */
    private void initSetup() {
        long currentTimeMillis = System.currentTimeMillis();
        loadData();

        mLoadView.setLoadCallback(new ContentBaiduInfoLoadView.LoadCallback() {
            @Override
            public void onLoadMore() {
                long currentTimeMillis = System.currentTimeMillis();
                // Reuses the provider and channels saved by an earlier onLoaded call, so load-more
                // depends on onLoaded having run once.
                onLoaded(mLoader, mChannels);
                long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis1 > 1698407880683L) {
                    System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRefresh() {
                long currentTimeMillis = System.currentTimeMillis();
                // Resetting the counter restarts ad spacing from the first item, matching
                // onLoadedContent clearing mInfoData while a refresh is in progress.
                mCount = 0;
                onLoaded(mLoader, mChannels);
                long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis1 > 1698407880683L) {
                    System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long currentTimeMillis = System.currentTimeMillis();
                // A position with no matching entry in mInfoData is only tracked, which keeps
                // get() from throwing IndexOutOfBoundsException.
                if (position >= mInfoData.size()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis1 > 1698407880684L) {
                        System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                ContentInfo contentInfo = mInfoData.get(position);
                // Only TimedContentInfo entries receive the click; all other entries are just
                // tracked.
                if (contentInfo instanceof TimedContentInfo) {
                    ((TimedContentInfo) contentInfo).onClick(view);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis1 > 1698407880684L) {
                    System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        });
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1698407880684L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void loadData() {
        long currentTimeMillis = System.currentTimeMillis();
        // Without a position id nothing is requested, and the load view stays hidden because only
        // onLoadedContent shows it.
        if (TextUtils.isEmpty(mContentId)) {
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1698407880684L) {
                System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Start loading...
        com.telmeno.core.contentsdk.base.info.ContentInfo contentParams = com.telmeno.core.contentsdk.base.info.ContentInfo.newBuilder(mContentId)
                .loader(this)
                .build();
        // The request is built with this fragment as its loader and is started against the hosting
        // activity, so the fragment must be attached here.
        ContentSdk.getController().preloadInfo(requireActivity(), contentParams);
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1698407880684L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected int getLayoutId() {
        long currentTimeMillis = System.currentTimeMillis();
        int stub = R.layout.content_sdk_fragment_content_baidu;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1698407880684L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return stub;
    }

    @Override
    protected void initData() {
        long currentTimeMillis = System.currentTimeMillis();
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable posId = arguments.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Only a ContentConfig value is accepted; a missing or different value leaves
            // mContentId null, and loadData then skips loading.
            if (posId instanceof ContentConfig) {
                mContentId = ((ContentConfig) posId).contentPosId;
                // Ad ids start again from the first entry for each new config.
                mAdIdIndex = 0;
            }
        }
        // Adapter and list are created before initSetup, because it attaches the adapter and the
        // click listener reads mInfoData.
        mAdapter = new ContentBaiduInfoAdapter();
        mInfoData = new ArrayList<>();

        initSetup();
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1698407880684L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void initView() {
        long currentTimeMillis = System.currentTimeMillis();
        mLoadView = (ContentBaiduInfoLoadView) findViewById(R.id.content_sdk_content_layout);
        mRecyclerView = mLoadView.getListView();
        // Hidden until the first content result arrives in onLoadedContent.
        ViewVisibility.hideView(mLoadView);
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1698407880684L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDestroy() {
        long currentTimeMillis = System.currentTimeMillis();
        if (mRecyclerView != null) {
            // Visits only the rows currently attached to the list, so each attached ad row has its
            // loaders destroyed before super.onDestroy.
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                View view = mRecyclerView.getChildAt(i);
                if (view instanceof ContentBaiduInfoItemXmView) {
                    ((ContentBaiduInfoItemXmView) view).release();
                }
            }
        }
        super.onDestroy();
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1698407880684L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onLoaded(@NonNull FragmentProvider fragmentProvider, List<String> channels) {
        long currentTimeMillis = System.currentTimeMillis();
        // Saving both arguments lets refresh and load-more replay this call later.
        if (channels != mChannels) {
            mChannels = channels;
        }

        if (fragmentProvider != mLoader) {
            mLoader = fragmentProvider;
        }

        // Registers with the first channel only; other channels are ignored, and a null or empty
        // list registers nothing.
        if (mChannels != null && !mChannels.isEmpty()) {
            mLoader.registerFragment(channels.get(0), this);
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1698407880684L) {
                System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1698407880684L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onLoadedContent(String posId, List<ContentItem> contentItems) {
        long currentTimeMillis = System.currentTimeMillis();
        if (mPluginViewState != null) {
            // Reports a loading state change to the plugin listener before the list is touched.
            mPluginViewState.changeLoading(4);
        }

        if (mAdapter != null) {
            ViewVisibility.showView(mLoadView);
            // During a refresh the old entries are dropped so the new page replaces them;
            // otherwise items are appended.
            if (mLoadView.isRefreshing()) {
                mInfoData.clear();
            }

            if (contentItems != null && !contentItems.isEmpty()) {
                // Example with two ad ids and mCount at 0: five items add an ad with id 0 after
                // the third item and leave mCount at 2. The first item of the next page then adds
                // an ad with id 1.
                for (int i = 0; i < contentItems.size(); i++) {
                    TimedContentInfo contentInfo = new TimedContentInfo(contentItems.get(i));
                    mInfoData.add(contentInfo);

                    mCount++;

                    //每三条数据之后增加一个广告
                    if (mCount == BAIDU_COUNT) {
                        if (XM_AD_POSITION.length > 0) {
                            // Wraps the index back into range before it is read, then increments
                            // after use.
                            if (mAdIdIndex >= XM_AD_POSITION.length) {
                                mAdIdIndex = mAdIdIndex % XM_AD_POSITION.length;
                            }
                            ContentInfo item = new StringValueHolder(XM_AD_POSITION[mAdIdIndex++]);
                            mInfoData.add(item);
                        }
                        mCount = 0;
                    }
                }

                // A new listener replaces the old one on each non-empty load. It removes only ad
                // holders and then pushes the list back to the adapter.
                mAdapter.setItemListener(new ContentBaiduInfoItemXmView.ItemRemoveListener() {
                    @Override
                    public void onItemRemoved(ContentInfo info) {
                        long currentTimeMillis = System.currentTimeMillis();
                        try {
                            synchronized (this) {
                                if (info instanceof StringValueHolder) {
                                    // Removal matches by equals; when nothing matches, the adapter
                                    // is not refreshed.
                                    boolean remove = mInfoData.remove(info);
                                    if (remove) {
                                        mAdapter.setData(mInfoData);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } finally {
                            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis1 > 1698407880684L) {
                                System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    }
                });

                // Runs only when items arrived, so an empty result leaves the shown list
                // unchanged.
                mAdapter.setData(mInfoData);
                mAdapter.notifyDataSetChanged();
            }
        }

        // Always ends the refresh or load-more indicator, even when no items arrived or the
        // adapter is null.
        mLoadView.finishLoading();

        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1698407880684L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onLoadedContentError(String error) {
        long currentTimeMillis = System.currentTimeMillis();
        // Shows a toast only during a refresh; a failed load-more just updates the footer.
        if (mLoadView.isRefreshing()) {
            ToastUtils.showToast(requireContext(), error);
        }

        mLoadView.updateFooterState();
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1698407880684L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onLoadedError(String error) {
        long currentTimeMillis = System.currentTimeMillis();
        if (mPluginViewState != null) {
            // A failure of the whole load is reported to the plugin listener as an error state,
            // unlike content errors, which only touch the footer.
            mPluginViewState.changeError(0);
        }

        mLoadView.updateFooterState();

        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1698407880684L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void setLoading(ContentStateListener l) {
        long currentTimeMillis = System.currentTimeMillis();
        // May be set at any time; callers of mPluginViewState check for null.
        this.mPluginViewState = l;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1698407880684L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
