/*
 * Shows one news channel by embedding a fragment supplied by ComponentManager's content provider.
 * newInstance stores the channel and a refresh flag in the arguments. onViewCreated reads them and
 * asks the provider to load that channel's fragment, and the provider's callback passes the result
 * to showDpFragment. showDpFragment configures the fragment with the refresh flag and swaps it
 * into the id_dp_content container through the child fragment manager.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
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

import unnamed.ContentParams;
import kotlin.jvm.functions.Function1;

public class TabNewsItemFragment extends LayoutBaseFragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onViewCreated, which reads them
     * back.
     */
    private static final String CHANNEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String NEED_REFRESH = StringDecoder.decode(new byte[]{}, new byte[]{});
    private boolean needRefresh;
    private boolean hasDoneReplaceDpRefresh;
    private int retryCount = 0;


    public static TabNewsItemFragment newInstance(String channle, boolean needRefresh) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL, channle);
        bundle.putBoolean(NEED_REFRESH, needRefresh);
        TabNewsItemFragment fragment = new TabNewsItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showDpFragment(Fragment dpFragment) {
        // The child fragment manager is used only while this fragment is added; the provider
        // callback is not otherwise checked against the lifecycle.
        if (isAdded()) {
            try {
                LogUtils.logI(StringDecoder.decode(new byte[]{}, new byte[]{}), this + StringDecoder.decode(new byte[]{}, new byte[]{}));
                ComponentManager cmInstance = ComponentManager.Companion.getInstance();
                // Setup runs before the transaction, so the embedded fragment is configured with
                // the refresh flag by the time it is attached.
                cmInstance.getContentProvider().setupFragment(dpFragment, needRefresh, 1);
                // replace removes any previously embedded fragment; committing now runs the
                // transaction immediately, and allowing state loss avoids an exception if state
                // was already saved.
                getChildFragmentManager().beginTransaction().replace(R.id.id_dp_content, dpFragment).commitNowAllowingStateLoss();
                LogUtils.logI(StringDecoder.decode(new byte[]{-56, -84, -114, -43, -83, -86}, new byte[]{45, 55, 52, 50, 49, 53, 49, 57, 48, 51}), this + StringDecoder.decode(new byte[]{121, 86, 86, 124, 84, 66, 66, 112, 68, 86, 64, 113, 70, 83, 86, 88, 84, 87, 68, 19, 76, 83, 80, 18, 66, 93, 94, 78, 116, 67, 107, 69, 85, 85, 92, 80, 95, 77, 16, 87, 66, 89, 81, 28}, new byte[]{45, 55, 52, 50, 49, 53, 49, 57, 48, 51}));
            } catch (Exception e) {
                // Failures are logged and swallowed, leaving the container with whatever it held
                // before.
                LogUtils.logE(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
        } else {
            // If the fragment is not added but still has a view, it returns quietly without
            // logging.
            if (getView() != null) {
                return;
            }
            LogUtils.logI(StringDecoder.decode(new byte[]{}, new byte[]{}), this + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    protected int layoutResID() {
        return R.layout.video_tabs_news_view_item_fragment_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no load is requested, and the container stays empty.
        if (getArguments() == null) return;
        String channel = getArguments().getString(CHANNEL);
        // Set before the load request, so showDpFragment applies this page's flag.
        needRefresh = getArguments().getBoolean(NEED_REFRESH);
        LogUtils.logI(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (getView() == null));

        // The loaded fragment arrives through this callback rather than as a return value.
        ComponentManager.Companion.getInstance().getContentProvider().loadChannelFragment(getContext(), channel, new ContentParams("", ""), new Function1<Fragment, Unit>() {
            @Override
            public Unit invoke(Fragment fragment) {
                LogUtils.logI(StringDecoder.decode(new byte[]{}, new byte[]{}), TabNewsItemFragment.this + channel + StringDecoder.decode(new byte[]{}, new byte[]{}));
                showDpFragment(fragment);
                return null;
            }
        });

    }

    /**
     * Because super is not called, the state a state-saving pager adapter supplies when recreating
     * this page is dropped, so a restored page loads its channel again from scratch.
     */
    @Override
    public void setInitialSavedState(@Nullable SavedState state) {
        // Any initial saved state is ignored.
    }
}
