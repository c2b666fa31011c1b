/*
 * Shows one H5 page in a fragment. newInstance stores the url in the arguments, onCreateView
 * builds a QuanWebView in code with no JavaScript interface or callback, and onViewCreated loads
 * that url. The back key is passed to the web view so it can go back in its page history.
 */
package com.syvetor.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.web.view.QuanWebView;

/** A tab or page that shows one H5 page (its url argument) in a {@link QuanWebView}. */
public class CommonWebViewFragment extends LayoutBaseFragment {
    public static final String KEY_URL = "url";

    public QuanWebView mQuanWebView;

    public static CommonWebViewFragment newInstance(String url) {
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutResID() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mQuanWebView = new QuanWebView(inflater.getContext());
        mQuanWebView.initWebView(null, null);
        return mQuanWebView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        // A missing or empty url leaves the web view blank; force true makes it load even if it
        // equals the current page.
        if (url != null && !url.isEmpty()) {
            mQuanWebView.loadUrl(url, true);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false before the view exists, so the host handles back. QuanWebView goes back
        // only when the page enabled it and has history.
        return mQuanWebView != null && mQuanWebView.onBackPressed();
    }
}
