/*
 * Gives activities one loading dialog, made on first use, that showLoading and hideLoading turn on
 * and off. onDestroy dismisses the dialog before the activity's window goes away.
 */
package com.syvetor.basis.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.base.dialog.LoadingV2Dialog;

/**
 * Base of the app's activities: fills the ARouter @Autowired fields and holds one loading dialog.
 */
public class BaseLoadingActivity extends AppCompatActivity {

    /**
     * Null until the first showLoading, then kept for the activity's life.
     */
    private LoadingV2Dialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ARouter.getInstance().inject(this);
        } catch (InitException ignored) {
            // ARouter not started: the activity keeps its default field values
        }
    }

    public void showLoading() {
        // A finishing activity gets no dialog, since a window shown over it can fail to attach.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingV2Dialog(this);
            // Not cancelable, so the back key does not close it; only hideLoading does.
            mLoadingDialog.setCancelable(false);
        }
        // Repeated calls leave one dialog shown.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called or the dialog is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is torn down.
        hideLoading();
        super.onDestroy();
    }
}
