package com.syvetor.basis.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.R;

/**
 * A loading screen that covers the whole page, with a spinner and a line of text under it.
 */
public class CoverPageLoadingDialog extends Dialog {

    private String mDesc;
    private TextView mDescTv;

    public CoverPageLoadingDialog(@NonNull Context context, String desc, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.basis_cover_loading_dialog);
        mDesc = desc;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basis_cover_page_loading_dialog);
        mDescTv = findViewById(R.id.basis_loading_desc_tv);
        mDescTv.setText(mDesc);
    }

    /** Sets the text under the spinner. */
    public void showDesc(String desc) {
        mDesc = desc;
        if (mDescTv != null) {
            mDescTv.setText(desc);
        }
    }
}
