/*
 * Keeps the texts set on the dialog in fields and copies them to the views in updateTexts.
 * updateTexts does nothing until init has found the views, and init then calls it, so texts set
 * before the dialog is shown still appear. Clicks go to whichever listener is set at click time;
 * with none, the buttons do nothing and the dialog stays open.
 */
package com.syvetor.basis.base.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.R;

/**
 * A confirm dialog: a title, a line under it and two buttons. Button A confirms, button B cancels; the
 * listener decides whether the dialog closes.
 */
public class CommonConfirmDialog extends AnimationDialog {

    /**
     * Texts as last set; kept so they are not lost before the views exist.
     */
    private CharSequence mTitle;
    private CharSequence mSubTitle;
    private CharSequence mBtnAText;
    private CharSequence mBtnBText;
    private OnBtnClickListener mListener;

    /**
     * Null until init runs from onCreate.
     */
    private TextView mTitleTv;
    private TextView mSubTitleTv;
    private TextView mBtnATv;
    private TextView mBtnBTv;

    public CommonConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.basis_common_confirm_dialog;
    }

    @Override
    protected void init() {
        mTitleTv = findViewById(R.id.basis_confirm_title_tv);
        mSubTitleTv = findViewById(R.id.basis_confirm_sub_title_tv);
        mBtnATv = findViewById(R.id.basis_confirm_btn_a_tv);
        mBtnBTv = findViewById(R.id.basis_confirm_btn_b_tv);
        // The listener field is read on each click, not when the click handler is bound.
        mBtnATv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirm();
            }
        });
        mBtnBTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        // Applies the texts set before the views existed.
        updateTexts();
    }

    public void setTitleText(CharSequence title) {
        mTitle = title;
        updateTexts();
    }

    public void setSubTitle(CharSequence subTitle) {
        mSubTitle = subTitle;
        updateTexts();
    }

    public void setBtnAText(CharSequence text) {
        mBtnAText = text;
        updateTexts();
    }

    public void setBtnBText(CharSequence text) {
        mBtnBText = text;
        updateTexts();
    }

    /**
     * No updateTexts is needed: the click handlers read this field on every click.
     */
    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    private void updateTexts() {
        // Before init, the fields alone hold the texts. All four views are found together in init,
        // so checking one covers them all.
        if (mTitleTv == null) {
            return;
        }
        // A text never set is null and shows as an empty view.
        mTitleTv.setText(mTitle);
        mSubTitleTv.setText(mSubTitle);
        mBtnATv.setText(mBtnAText);
        mBtnBTv.setText(mBtnBText);
    }

    public interface OnBtnClickListener {
        void onConfirm();

        void onCancel();
    }
}
