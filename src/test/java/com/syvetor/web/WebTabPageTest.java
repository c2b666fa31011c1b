package com.syvetor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.syvetor.drama.web.WebViewCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The welfare and mine tabs show their H5 page in a CommonWebViewFragment: it opens its url, and the page's wishes
 * reach the callback the tab sets. (The tabs reach the fragment by ARouter paths that are hidden strings, empty
 * here, so the page is shown directly.)
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabPageTest {

    @Test
    public void webPageOpensItsUrlAndTellsTheTabsCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonWebViewFragment page = CommonWebViewFragment.newInstance("https://h5.invalid/welfare");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertEquals("https://h5.invalid/welfare", shadowOf(page.mQuanWebView.getWebView()).getLastLoadedUrl());

        final boolean[] backToPage = new boolean[1];
        page.mQuanWebView.setWebCallback(new WebViewCallback() {
            @Override
            public void enableOnBackPressed(boolean enable) {
                backToPage[0] = enable;
            }
        });
        page.mQuanWebView.enableOnBackPressed(true);
        assertTrue(backToPage[0]);
    }
}
