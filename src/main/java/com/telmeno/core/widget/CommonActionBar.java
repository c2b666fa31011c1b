/*
 * Builds a horizontal bar in code, a borderless back arrow followed by a single-line title, and
 * lets callers set the title text and the back button's click handler.
 */
package com.telmeno.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The SDK screens' top bar: a back button and the title. */
public class CommonActionBar extends LinearLayout {

    private final ImageButton backButton;
    private final TextView titleView;

    public CommonActionBar(Context context) {
        // The one-argument constructor delegates with null attrs, so both constructors build the
        // same children.
        this(context, null);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // A null background removes the button's default background, leaving only the arrow icon.
        backButton.setBackground(null);
        addView(backButton);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        // Width 0 with weight 1 lets the title fill all the space left after the back button.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setBackButtonOnClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
