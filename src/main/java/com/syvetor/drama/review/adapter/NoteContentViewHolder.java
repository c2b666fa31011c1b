/*
 * Holds the views of one note-content row in a RecyclerView, found by id once in the constructor
 * so binding code can set them directly. startFlickerAnimate briefly animates a colour on the
 * row's root layout to draw attention to it.
 */
package com.syvetor.drama.review.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;

public class NoteContentViewHolder extends RecyclerView.ViewHolder {

    public TextView noteContentTv;
    public TextView newIconTv;
    public TextView timeTv;
    public ConstraintLayout rootViewCl;

    public NoteContentViewHolder(@NonNull View itemView) {
        super(itemView);
        noteContentTv = itemView.findViewById(R.id.note_content_tv);
        newIconTv = itemView.findViewById(R.id.new_icon_tv);
        timeTv = itemView.findViewById(R.id.time_tv);
        rootViewCl = itemView.findViewById(R.id.root_view_cl);
    }

    /**
     * 开启闪烁动画
     */
    public void startFlickerAnimate() {
        // Animates an ARGB-interpolated property of rootViewCl from Color.WHITE to the second
        // value; ofArgb interpolates each colour channel separately instead of the raw int.
        ObjectAnimator objectAnimator = ObjectAnimator.ofArgb(rootViewCl, StringDecoder.decode(new byte[]{}, new byte[]{}), new int[]{Color.WHITE, 0xFF8533});
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // With REVERSE and one repeat, the animation plays forward and then backward once, 1000 ms
        // in total at 500 ms each way, ending on the starting value.
        objectAnimator.setRepeatCount(1);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

}
