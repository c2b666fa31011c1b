/*
 * Shows one channel's content by getting a fragment from the content component and placing it in a
 * child container. newInstance packs the channel, a refresh flag and two content position values
 * into the arguments, and onViewCreated reads them back before calling refreshData. On the first
 * call, refreshData requests a fragment, and onDpFragmentReady shows it and keeps the refresh
 * callback that comes with it. Later calls rerun that callback while the shown fragment is still
 * added, instead of loading a new one.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;

import kotlin.Unit;

public class TabBaiduNewsItemFragment extends LayoutBaseFragment {
    private static final String CHANNEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The content fragment last received from the loader; it is kept even when it cannot be shown
     * yet.
     */
    private Fragment dpFragment;
    private String channel;
    private boolean needRefresh;
    /**
     * Supplied together with the content fragment; refreshData runs it to refresh in place instead
     * of reloading.
     */
    private Runnable refreshFragmentRunnable;
    private static final String NEED_REFRESH = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CONTENT_POS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CONTENT_POS_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private String contentPosName;
    private String contentPosId;

    public static TabBaiduNewsItemFragment newInstance(String channel, boolean needRefresh, String contentPosName, String contentPosId) {
        Bundle args = new Bundle();
        args.putString(CHANNEL, channel);
        args.putBoolean(NEED_REFRESH, needRefresh);
        args.putString(CONTENT_POS_NAME, contentPosName);
        args.putString(CONTENT_POS_ID, contentPosId);
        TabBaiduNewsItemFragment fragment = new TabBaiduNewsItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The reference is stored first so refreshData can check it. The transaction is only tried
     * while this fragment is added, and any exception is swallowed.
     */
    private void showDpFragment(Fragment fragment) {
        dpFragment = fragment;
        if (isAdded()) {
            try {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), this+StringDecoder.decode(new byte[]{}, new byte[]{}));
                // commitNowAllowingStateLoss applies the replace at once and does not throw if
                // state has already been saved.
                getChildFragmentManager().beginTransaction().replace(R.id.id_dp_content, fragment).commitNowAllowingStateLoss();
            } catch (Exception e) {
            }
        } else if (getView() != null) {
        }
    }

    @Override
    protected int layoutResID() {
        return R.layout.video_tabs_news_view_item_fragment_layout;
    }

    /**
     * Left empty, so any saved state handed to this fragment before it is added is not applied.
     */
    @Override
    public void setInitialSavedState(@Nullable SavedState state) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments no fields are set and nothing is loaded.
        if (args == null) {
            return;
        }
        channel = args.getString(CHANNEL);
        needRefresh = args.getBoolean(NEED_REFRESH);
        contentPosName = args.getString(CONTENT_POS_NAME);
        contentPosId = args.getString(CONTENT_POS_ID);
        refreshData();
    }

    public void refreshData() {
        // All three conditions must hold to refresh in place. Otherwise a new load is requested
        // only when the channel is non-empty, so an empty channel does nothing.
        if(dpFragment != null && dpFragment.isAdded() && refreshFragmentRunnable != null) {
            refreshFragmentRunnable.run(); //刷新fragment
        } else {
            if (!TextUtils.isEmpty(channel)) {
                ComponentManager.Companion.getInstance().getContentComponent().loadNewsFragment(getContext(), contentPosId, channel, needRefresh, 2, this::onDpFragmentReady);
            }
        }
    }

    public Unit onDpFragmentReady(Fragment fragment, Runnable refreshCallback) {
        showDpFragment(fragment);
        // Stored after showing the fragment, so a refresh callback exists only once a fragment has
        // been delivered.
        refreshFragmentRunnable = refreshCallback;
        return null;
    }
}
