/*
 * Adds lazy loading to fragments. Subclasses implement lazyFetchData, onVisible and onInvisible,
 * and an inner LazyLoadProxy decides when to call them. The lifecycle callbacks feed the proxy:
 * onViewCreated and onActivityCreated together mark it prepared, setUserVisibleHint reports each
 * visibility change, and onResume replays a true hint so that a fragment made visible before it
 * was prepared still loads. The Sensors Analytics helper is called from the resume, pause,
 * view-created, hint and hidden callbacks. onHiddenChanged and onPause never reach the proxy, so
 * the visible and invisible callbacks follow only the user-visible hint.
 */
package com.telmeno.core.contentsdk.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public abstract class LazyLoadFragment extends Fragment {
    /**
     * Paired with mActivityCreate so that markPrepared runs only once both callbacks have arrived,
     * in whichever order they come.
     */
    private boolean mViewCreate = false;

    private boolean mActivityCreate = false;

    /**
     * Anonymous proxy that forwards its three callbacks to this fragment's abstract methods,
     * mapping fetchData to lazyFetchData.
     */
    private LazyLoadProxy lazyLoadProxyFragment = new LazyLoadProxy(this) {

        @Override
        public void onVisible() {long startTime = System.currentTimeMillis();
            LazyLoadFragment.this.onVisible();long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886578l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        }

        @Override
        public void onInvisible() {long startTime = System.currentTimeMillis();
            LazyLoadFragment.this.onInvisible();long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886578l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        }

        @Override
        public void fetchData() {long startTime = System.currentTimeMillis();
            LazyLoadFragment.this.lazyFetchData();long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886578l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {long startTime = System.currentTimeMillis();
        super.onActivityCreated(savedInstanceState);
        mActivityCreate = true;
        // If the view already exists, this is the second of the two callbacks and the proxy is now
        // prepared. Otherwise onViewCreated marks it later.
        if (mViewCreate) {
            lazyLoadProxyFragment.markPrepared();
        }long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886578l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }


    @Override
    @SensorsDataInstrumented
    public void onResume() {long startTime = System.currentTimeMillis();
        super.onResume();
        // Replays a true hint through setUserVisibleHint. That re-enters the override below, so
        // onUserVisibleHintChanged and the hint tracker run again.
        lazyLoadProxyFragment.onFragmentResume();
        FragmentTrackHelper.trackFragmentResume(this);
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886578l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {long startTime = System.currentTimeMillis();
        super.onViewCreated(view, savedInstanceState);
        mViewCreate = true;
        if (mActivityCreate) {
            lazyLoadProxyFragment.markPrepared();
        }
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886578l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {long startTime = System.currentTimeMillis();
        super.setUserVisibleHint(isVisibleToUser);
        // The proxy reads the hint back from the fragment, so this call must come after super has
        // stored the new value.
        lazyLoadProxyFragment.onUserVisibleHintChanged();
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886578l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Keep
    public abstract void lazyFetchData();

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {long startTime = System.currentTimeMillis();
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886578l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Keep
    public abstract void onInvisible();

    @Override
    @SensorsDataInstrumented
    public void onPause() {long startTime = System.currentTimeMillis();
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886579l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Keep
    public abstract void onVisible();
}
