/*
 * Draws a dimmed overlay with a clear rounded hole over the drama holder's card, once startGuide
 * has measured where the card is. After that, it takes every touch and reports each lift to the
 * listener, with true when the lift lands inside the hole. Before startGuide, it draws nothing
 * extra and handles touches like a plain FrameLayout.
 */
package com.syvetor.drama.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.DramaMainEventHandlerB;

/**
 * The new-user guide: dims the screen but for the first drama card, which it points at. A tap on the card passes
 * the guide (the user looks at the drama), a tap elsewhere skips it.
 */
public class GuideView extends FrameLayout {
    public interface OnLookMoreListener {
        void onLookMore(boolean isPass);
    }

    private final Paint dimPaint = new Paint();
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private DramaMainEventHandlerB dramaHolder;
    private OnLookMoreListener listener;
    private boolean started;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw unless this is cleared.
        setWillNotDraw(false);
        // With a software layer, the CLEAR paint erases only this view's own pixels, leaving a
        // see-through hole rather than punching into the window.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dimPaint.setColor(Color.argb(180, 0, 0, 0));
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setDramaHolder(DramaMainEventHandlerB dramaHolder) {
        this.dramaHolder = dramaHolder;
    }

    public void setOnLookMoreListener(OnLookMoreListener listener) {
        this.listener = listener;
    }

    public void startGuide() {
        started = true;
        // With no holder or no card view, the hole stays empty: the whole view is dimmed, and
        // every tap reports false.
        hole.setEmpty();
        View card = dramaHolder != null ? dramaHolder.getView() : null;
        if (card != null) {
            int[] cardAt = new int[2];
            int[] mineAt = new int[2];
            card.getLocationOnScreen(cardAt);
            getLocationOnScreen(mineAt);
            // Subtracting this view's screen position turns the card's screen position into local
            // coordinates. The holder's offset is then added to the top edge.
            float left = cardAt[0] - mineAt[0];
            float top = cardAt[1] - mineAt[1] + dramaHolder.getOffsetPx();
            hole.set(left, top, left + card.getWidth(), top + card.getHeight());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        if (!hole.isEmpty()) {
            // The hole corners use a fixed radius of 16 px, regardless of screen density.
            canvas.drawRoundRect(hole, 16, 16, holePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is reported, and it reaches this view because the down event is also
        // consumed once the guide has started.
        if (started && event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onLookMore(hole.contains(event.getX(), event.getY()));
        }
        // Once started, the guide swallows all touches, so nothing underneath it receives them.
        return started || super.onTouchEvent(event);
    }
}
