/*
 * Tracks two conditions for the wrapped fragment, prepared and visible, and turns them into
 * callbacks. It calls onVisible or onInvisible on each hint change and calls fetchData the first
 * time both conditions hold. The owner calls markPrepared when its view is ready and calls
 * onUserVisibleHintChanged after each hint change. markPrepared alone triggers nothing, so
 * onFragmentResume re-sends a true hint to run the check again.
 */
package com.telmeno.core.contentsdk.base.fragment;

import androidx.fragment.app.Fragment;

import com.syvetor.vipgift.StringDecoder;

public abstract class LazyLoadProxy {
    private Fragment fragment;
    private Boolean visible = false;
    protected Boolean prepared = false;
    /**
     * Cleared after the first fetch and never set back, so fetchData runs at most once per proxy.
     */
    protected Boolean firstLoad = true;

    public LazyLoadProxy(Fragment fragment){
        this.fragment = fragment;
    }

    public abstract void onVisible();

    public abstract void onInvisible();

    public abstract void fetchData();

    // Fetches data only once, when the view is prepared and the fragment is visible.
    private void tryFetchData() {long startTime = System.currentTimeMillis();
        if (prepared && visible && firstLoad) {
            fetchData();
            firstLoad = false;long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886579l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return;
        }long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886579l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    public void onFragmentResume() {long startTime = System.currentTimeMillis();
        // Only a true hint is replayed. A false hint leaves the state unchanged.
        if (fragment.getUserVisibleHint()) {
            fragment.setUserVisibleHint(true);
        }long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886579l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    public void markPrepared() {long startTime = System.currentTimeMillis();
        prepared = true;long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886579l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    public void onUserVisibleHintChanged() {long startTime = System.currentTimeMillis();
        if (fragment.getUserVisibleHint()) {
            visible = true;
            // Example: a hint that turns true before prepared sets visible but skips onVisible and
            // the fetch. After markPrepared, the next resume replays the hint and both run.
            if (prepared) {
                onVisible();
            }
            tryFetchData();
        } else {
            visible = false;
            onInvisible();
        }long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1698407886579l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

}
