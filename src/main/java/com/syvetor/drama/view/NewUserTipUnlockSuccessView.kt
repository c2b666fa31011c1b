/*
 * A full-screen overlay shown after a new user unlocks content: it inflates its layout into
 * itself, makes its tip area absorb taps, wires a close button and tints the host activity's
 * navigation bar black. Closing does not remove the view; dismiss() only notifies the registered
 * OnDismissListener, which must take the view down. Attaching to a window reports a popup-show
 * event, and the close button reports a popup action before dismissing.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import unnamed.DramaEventTracker

/**
 * 新用户解锁成功后的提示
 */
class NewUserTipUnlockSuccessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleRes) {

    /**
     * Assigned in init with attachToRoot=true, so the lazy lookups below work only after init has
     * run.
     */
    private lateinit var rootView: View

    private var dismissListener: OnDismissListener? = null

    /**
     * 动画View
     */
    private val animatorView: KSNewUserTipAnimatorView by lazy {
        // The !! makes the first access throw if the layout lacks animator_view.
        rootView.findViewById<KSNewUserTipAnimatorView>(R.id.animator_view)!!
    }

    private val tipRootLayout: ViewGroup? by lazy {
        rootView.findViewById<ViewGroup>(R.id.tip_root_cl)
    }

    private val closeView: View? by lazy {
        rootView.findViewById<View>(R.id.close_v)
    }

    init {
        rootView =
            LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_tip_kuaishou, this, true)

        tipRootLayout?.setOnClickListener {
            // 拦截点击，避免穿透到下层
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        closeView?.setOnClickListener {
            // Tracking runs before dismiss() so the event is sent even if the listener detaches
            // this view.
            DramaEventTracker.trackPopupAction(
                DramaProgress().apply {
                    dramaSourceType = 2
                },
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                0,
                "",
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            )
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // When no activity can be resolved from the context, the navigation bar is left unchanged.
        getActivity()?.run {
            BarUtils.setNavBarColor(
                this,
                ContextCompat.getColor(context, R.color.color_000000)
            )
        }
    }

    private fun getActivity(): Activity? {
        return when {
            // A plain Activity context is used directly; anything else is handed to ActivityUtils,
            // whose result may be null.
            context is Activity -> context as Activity
            else -> ActivityUtils.getActivityByContext(context)
        }
    }

    /**
     * 设置动画View的上边距，需减去动画View自身的偏移量
     */
    fun setAnimatorTopMargin(topMargin: Int) {
        // The cast throws unless the animator view sits directly in a ConstraintLayout.
        val marginLayoutParam: ViewGroup.MarginLayoutParams =
            animatorView.layoutParams as ConstraintLayout.LayoutParams
        // The margin is truncated: topMargin 100 with strokeWidth 4.5 gives 95.5, stored as 95.
        marginLayoutParam.topMargin = (topMargin - animatorView.strokeWidth).toInt()
        animatorView.layoutParams = marginLayoutParam
    }

    fun getOnDismissListener(): OnDismissListener? = dismissListener

    fun setOnDismissListener(listener: OnDismissListener?) {
        dismissListener = listener
    }

    fun dismiss() {
        // With no listener set, nothing happens and the view stays visible.
        dismissListener?.onDismiss(this)
    }

    interface OnDismissListener {
        fun onDismiss(selfView: View)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Runs on every attach, so re-adding the view reports another show.
        DramaEventTracker.trackPopupShow(
            DramaProgress().apply {
                dramaSourceType = 2
            },
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            0,
            "",
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        )
    }

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
