/*
 * Shows a two-step overlay: a first panel slides up from below, and its button swaps it for a
 * second panel whose confirm button only works after a three-second countdown. attachActivity
 * stores the host activity and a close callback, then loads a routed fragment into the first
 * panel's web container. bindDrama stores the item and source tag, loads a fragment built from the
 * item's commodityId into the second panel, and plays the entry slide. Call attachActivity first,
 * because bindDrama and dismiss reach the fragment manager and navigation bar only through the
 * stored activity. Entry, page click and exit are reported to SensorsTracker with the same episode
 * and sourceTag.
 */
package com.syvetor.drama.innerbuy

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder

import unnamed.SensorsTracker

@SuppressLint("")
class DramaCustomer1Dialog @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context,attrs) {


    /**
     * Each view is looked up lazily after the inflation in init. The !! makes a missing id fail on
     * first access instead of yielding null.
     */
    private val viewOne by lazy { findViewById<View>(R.id.view_one)!! }
    private val viewOneTitle by lazy { findViewById<TextView>(R.id.view_one_title)!! }
    private val viewOneButton by lazy { findViewById<View>(R.id.view_one_button)!! }
    private val oneVClose by lazy { findViewById<View>(R.id.one_v_close)!! }

    private val viewTwo by lazy { findViewById<View>(R.id.view_two)!! }
    private val viewTwoButton by lazy { findViewById<TextView>(R.id.view_two_button)!! }
    private val twoVClose by lazy { findViewById<View>(R.id.two_v_close)!! }

    /**
     * Set by the latest bindDrama call and reused by every tracking call. Both stay null until
     * then.
     */
    private var episode: UserInfoResponse.MemberInfo.MemberGoods? = null
    private var sourceTag: String? = null

    /**
     * Starts at 3, so the confirm button does nothing before the first switch to the second panel.
     * It is reset to 3 on every switch and reaches 0 only through updateCountdown ticks.
     */
    private var countdownSeconds = 3
    /**
     * Uses the main looper so each tick runs on the UI thread, where the button text may be
     * changed.
     */
    private val countdownHandler by lazy { Handler(Looper.getMainLooper()) }

    init {
        View.inflate(context,R.layout.gz_dialog_drama_customer_1,this)
        // A clickable overlay consumes touches, so they do not fall through to views behind it.
        isClickable = true

        oneVClose.setOnClickListener { dismiss() }
        viewOneButton.setOnClickListener {
            // The first panel is hidden and the second shown, the click is tracked, and the
            // countdown restarts from 3 with the button dimmed to half opacity.
            viewOne.visibility = View.INVISIBLE
            viewTwo.visibility = View.VISIBLE
            SensorsTracker.trackPageClick(episode,sourceTag)
            countdownSeconds = 3
            viewTwoButton.alpha = 0.5f
            updateCountdown()
        }

        twoVClose.setOnClickListener { dismiss() }

        // The confirm button only reacts once the countdown has finished
        viewTwoButton.setOnClickListener {
            if (countdownSeconds == 0){
                // Hides the overlay at once, without the slide-out that dismiss plays, then hands
                // control to the onClose callback from attachActivity.
                visibility = View.INVISIBLE
                onClose?.run()
                SensorsTracker.trackPageExit(episode,sourceTag)
            }
        }

        val appName = AppUtils.getAppName()
        viewOneTitle.text = "${appName}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${appName}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"

        // Starts hidden, so dismiss returns false until bindDrama shows it.
        visibility = View.INVISIBLE
    }

    fun bindDrama(episode: UserInfoResponse.MemberInfo.MemberGoods?,sourceTag:String) {
        this.episode = episode
        this.sourceTag = sourceTag
        // With a null episode no fragment is loaded into the second panel, but the panel reset,
        // entry slide and tracking still run.
        if (episode != null) {
            val fragment = ARouter.getInstance()
                .build(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(90, 53, 103, 97, 111, 53, 81, 51, 97, 84, 61, 61, 10), byteArrayOf(104, 52, 108, 71, 109, 71, 81, 77, 97, 49, 73, 99, 67, 77, 50, 61, 10)))
                .withString(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(101, 75, 48, 82, 73, 54, 98, 68, 97, 102, 119, 61, 61, 10), byteArrayOf(119, 69, 65, 56, 99, 67, 119, 80, 73, 75, 52, 82, 74, 120, 56, 61, 10)), DramaRouterPath.buildDrawRoute(episode.commodityId))
                .withBoolean(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(90, 83, 48, 113, 103, 67, 73, 67, 101, 106, 77, 61, 10), byteArrayOf(83, 121, 111, 107, 111, 67, 65, 120, 100, 72, 99, 61, 10)), false)
                .navigation() as Fragment
            // This is skipped when attachActivity has not run, because activity is still null.
            // commitAllowingStateLoss lets the swap happen even after the activity has saved its
            // state.
            activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.view_two_webView, fragment)?.commitAllowingStateLoss()
        }

        visibility = View.VISIBLE
        // Every bind resets both panels. The first is pushed down by the gz_dp_400 dimension and
        // slides back to 0 over 300 ms. The second rests at 0 but stays hidden.
        viewOne.translationY = DimenUtils.getDimension(R.dimen.gz_dp_400)
        viewOne.visibility = View.VISIBLE
        viewTwo.translationY = 0f
        viewTwo.visibility = View.INVISIBLE
        activity?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(context,R.color.color_ffffff))
        }

        // Stops any slide still running on the first panel and clears the listener dismiss may
        // have set, so this slide-in does not hide the overlay when it ends.
        viewOne.animate().cancel()
        viewOne.animate().setListener(null)
        viewOne.animate().translationY(0f)
            .setDuration(300).start()

        SensorsTracker.trackPageEntry(this.episode,this.sourceTag)
    }

    fun dismiss(): Boolean {
        // Returns true only when a slide-out was started, and a visible second panel takes
        // priority over the first. Unlike the confirm button, dismissing runs neither onClose nor
        // an exit report.
        if (visibility == View.VISIBLE) {
            if (viewTwo.visibility == View.VISIBLE){
                viewTwo.animate().cancel()
                viewTwo.animate().setListener(null)
                // Slides the second panel down by its own measured height. The overlay is hidden
                // and the navigation bar set to the black color only once the animation ends.
                viewTwo.animate().translationY(viewTwo.height.toFloat())
                    .setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            visibility = View.INVISIBLE
                            activity?.let {
                                BarUtils.setNavBarColor(it, ContextCompat.getColor(context,R.color.color_000000))
                            }
                        }
                    })
                    .start()
                return true
            }else if (viewOne.visibility == View.VISIBLE){
                viewOne.animate().cancel()
                viewOne.animate().setListener(null)
                // Sends the first panel back to the same gz_dp_400 offset it starts from in
                // bindDrama.
                viewOne.animate().translationY(DimenUtils.getDimension(R.dimen.gz_dp_400))
                    .setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            this@DramaCustomer1Dialog.visibility = View.INVISIBLE
                            activity?.let {
                                BarUtils.setNavBarColor(it, ContextCompat.getColor(context,R.color.color_000000))
                            }
                        }
                    })
                    .start()
                return true
            }
        }
        return false
    }

    /**
     * Set only by attachActivity. While it is null, fragment loading in bindDrama and every
     * navigation-bar color change are skipped.
     */
    private var activity:FragmentActivity? = null
    private var onClose:Runnable? = null
    fun attachActivity(activity: FragmentActivity, onClose:Runnable){
        this.onClose = onClose
        this.activity = activity
        // Uses the same ARouter path and extras as bindDrama but passes the user route. It fills
        // the first panel's container, where bindDrama fills the second.
        val fragment = ARouter.getInstance()
            .build(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(90, 53, 103, 97, 111, 53, 81, 51, 97, 84, 61, 61, 10), byteArrayOf(104, 52, 108, 71, 109, 71, 81, 77, 97, 49, 73, 99, 67, 77, 50, 61, 10)))
            .withString(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(101, 75, 48, 82, 73, 54, 98, 68, 97, 102, 119, 61, 61, 10), byteArrayOf(119, 69, 65, 56, 99, 67, 119, 80, 73, 75, 52, 82, 74, 120, 56, 61, 10)), DramaRouterPath.buildUserRoute())
            .withBoolean(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(90, 83, 48, 113, 103, 67, 73, 67, 101, 106, 77, 61, 10), byteArrayOf(83, 121, 111, 107, 111, 67, 65, 120, 100, 72, 99, 61, 10)), false)
            .navigation() as Fragment
        activity.supportFragmentManager.beginTransaction().replace(R.id.view_one_webView, fragment).commitAllowingStateLoss()
    }

    // Counts the confirm button down once a second until it becomes usable
    private fun updateCountdown(){
        // At 0 the button gets its final label and full opacity, and no further tick is posted.
        // Otherwise the label shows the remaining seconds, going 3, 2, 1 over three seconds.
        if (countdownSeconds == 0){
            viewTwoButton.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            viewTwoButton.alpha = 1f
        }else{
            viewTwoButton.text = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${countdownSeconds}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
            // Pending ticks are cleared before posting the next one, so a restart from the first
            // panel's button does not leave two chains counting down together.
            countdownHandler.removeCallbacksAndMessages(null)
            countdownHandler.postDelayed({
                countdownSeconds--
                updateCountdown()
            }, 1000)
        }
    }
}
