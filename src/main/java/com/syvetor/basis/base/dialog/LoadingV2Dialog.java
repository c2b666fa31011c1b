package com.syvetor.basis.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.syvetor.basis.R;

/**
 * A small loading box over the page: a spinner, or the image at {@link #setImageUrl(String)}.
 */
public class LoadingV2Dialog extends Dialog {

    @ColorRes
    private final int mBackgroundColor;
    private String mImageUrl;
    private ImageView mImageView;
    private View mProgressView;
    private TextView mHintView;
    private String mHint;

    public LoadingV2Dialog(@NonNull Context context) {
        this(context, R.color.basis_loading_bg);
    }

    /** @param backgroundColor colour resource of the loading box */
    public LoadingV2Dialog(@NonNull Context context, @ColorRes int backgroundColor) {
        super(context, R.style.basis_loading_dialog);
        mBackgroundColor = backgroundColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basis_loading_v2_dialog);
        findViewById(R.id.basis_loading_box).setBackgroundColor(ContextCompat.getColor(getContext(), mBackgroundColor));
        mImageView = findViewById(R.id.basis_loading_iv);
        mProgressView = findViewById(R.id.basis_loading_pb);
        mHintView = findViewById(R.id.basis_loading_tv);
        showImage();
        setHint(mHint);
    }

    /** The image (e.g. a GIF) to show instead of the spinner; empty for the spinner. */
    public void setImageUrl(String url) {
        mImageUrl = url;
        if (mImageView != null) {
            showImage();
        }
    }

    /** The text under the spinner; empty for none. */
    public void setHint(String hint) {
        mHint = hint;
        if (mHintView != null) {
            mHintView.setText(hint);
            mHintView.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        }
    }

    private void showImage() {
        boolean hasImage = !TextUtils.isEmpty(mImageUrl);
        mImageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        mProgressView.setVisibility(hasImage ? View.GONE : View.VISIBLE);
        if (hasImage) {
            Glide.with(getContext()).load(mImageUrl).into(mImageView);
        }
    }
}
