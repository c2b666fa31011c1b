package com.syvetor.basis.base.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;
import com.syvetor.basis.R;

/**
 * An activity made of its layout ({@link #layoutResID()}) under an optional title bar
 * ({@link #titleBarOptions()}). Order in onCreate: {@link #initBeforeContentView()}, the content view,
 * the status bar, then {@link #initView()}.
 */
public abstract class BaseTitleBarActivity extends BaseLoadingActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeforeContentView();
        TitleBarOptions options = titleBarOptions();
        if (options == null) {
            setContentView(layoutResID());
        } else {
            setContentView(R.layout.basis_title_bar_activity);
            getLayoutInflater().inflate(layoutResID(), findViewById(R.id.basis_content_fl), true);
            TextView titleTv = findViewById(R.id.basis_title_tv);
            titleTv.setText(options.title);
            View backV = findViewById(R.id.basis_back_v);
            backV.setVisibility(options.showBack ? View.VISIBLE : View.GONE);
            backV.setOnClickListener(v -> onBackPressed());
        }
        if (isNeedTranslateBar()) {
            BarUtils.transparentStatusBar(this);
        } else {
            int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? statusBarMColor() : statusBarColor();
            BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, color));
        }
        initView();
    }

    @LayoutRes
    protected abstract int layoutResID();

    /** @return the title bar to show, or null for none */
    @Nullable
    protected abstract TitleBarOptions titleBarOptions();

    /** Finds the views and starts the page; the content view is set. */
    protected abstract void initView();

    /** Window set-up that must happen before the content view is set. */
    protected void initBeforeContentView() {
    }

    /** @return whether the page is drawn under a transparent status bar */
    protected boolean isNeedTranslateBar() {
        return false;
    }

    /** @return colour resource of the status bar, when it is not transparent */
    @ColorRes
    protected int statusBarColor() {
        return R.color.basis_status_bar;
    }

    /** @return colour resource of the status bar from Android M on, where its icons can be dark */
    @ColorRes
    protected int statusBarMColor() {
        return statusBarColor();
    }
}
