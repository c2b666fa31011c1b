/*
 * A centered TextView whose text is set once in the constructor. Both setters install the same
 * click listener, so the last call wins.
 */
package com.telmeno.core.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

/** The error state of a content screen: a tap on it retries. */
public class CommonErrorView extends TextView {

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Replaces any click listener set earlier, including one set through setOnRetryClickListener.
     */
    public void setRetryOnClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
