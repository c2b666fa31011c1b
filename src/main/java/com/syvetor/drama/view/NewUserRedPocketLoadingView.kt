/*
 * A full-screen FrameLayout overlay that inflates its own loading layout, holding a Lottie
 * animation, into itself and keeps clicks from reaching what lies beneath. Lookups of the
 * animation view wait until after init has inflated the layout.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.R
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.Callback2

/**
 * 封装好的页加载
 */
class NewUserRedPocketLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {
    companion object {
        @JvmField
        val DEFAULT_TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    }

    /**
     * inflate with attachToRoot true returns the root passed in, so this holds the overlay itself
     * and lookups search the inflated children.
     */
    private lateinit var rootView: View
    var onResultListener: Callback2<Boolean, Unit>? = null

    /**
     * Lazy, so the lookup runs on first access, after init has inflated the layout.
     */
    private val lottieView by lazy {
        rootView.findViewById<LottieAnimationView>(R.id.lottie_animation_view)
    }

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_red_pocket_loading, this, true)
        // Swallows clicks on the whole overlay
        rootView.setOnClickListener { SensorsDataAutoTrackHelper.trackViewOnClick(it) }
    }

    /**
     * Returns the context directly when it is an Activity; otherwise ActivityUtils unwraps it, and
     * the result can be null.
     */
    private fun getActivity(): Activity? {
        var activity: Activity? = null
        if (this.context is Activity) {
            activity = this.context as Activity
            return activity
        }
        if (activity == null) {
            activity = ActivityUtils.getActivityByContext(this.context)
        }
        return activity
    }

}
