/*
 * Subclasses supply only a layout id and two setup steps, and the lifecycle callbacks below run
 * them.
 */
package com.telmeno.core.adcore.base.views.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** A fragment made from its layout: {@link #initView()} looks up its views, then {@link #initData()} fills them. */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData so that binding can rely on views already found; both run
        // on every view creation, including when the view is rebuilt.
        initView();
        initData();
    }

    public <T extends View> T findViewById(int id) {
        View view = getView();
        // Returns null before onCreateView has returned or after the view is destroyed; T is
        // unchecked, so a wrong type fails at the caller.
        return view == null ? null : view.<T>findViewById(id);
    }
}
