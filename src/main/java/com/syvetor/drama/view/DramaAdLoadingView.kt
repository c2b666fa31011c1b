/*
 * A FrameLayout that spins a light image and fills a progress bar while it tries to load a pair of
 * ads, then reports the outcome through resultCallback. When attached, it starts both animators
 * and, two seconds later, resolves the host Activity and checks OperateModeUtil. If that check
 * passes, the DataCenter withdraw guide type picks two ad ids, which go to ACompareLoadCenter
 * inside a LoadRequest. A LoadResultListener relays the load events back to resultCallback. Any
 * failed step reports false, and detaching cancels the animators.
 */
package com.syvetor.drama.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.R
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.Callback2
import unnamed.MainThreadRunner

class DramaAdLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    private var rotationAngle = 0f
    /**
     * This is read only when progressAnimator is first built, so the bar climbs from 0 to 100 over
     * 4000 ms, about 25 points per second.
     */
    private var progressDuration = 4000L // 默认加载时间
    /**
     * Both animators are built once and kept, so a later attach restarts the same instances.
     */
    private var progressAnimator: ValueAnimator? = null
    private var rotateAnimator: ValueAnimator? = null

    /**
     * Receives true from onAdLoaded and false from every failure path; one request can deliver
     * several calls, ending with false from onAllAdFinished.
     */
    var resultCallback: Callback2<in Boolean, Unit>? = null

    /**
     * With attachToRoot true, inflate returns this FrameLayout itself, so the click listener in
     * init covers the whole view.
     */
    private val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.gz_drama_ad_loading, this, true)

    /**
     * The lookup is nullable, so if the layout lacks the id, every use here is skipped through the
     * safe calls.
     */
    private val lightView: ImageView? by lazy {
        contentView.findViewById(R.id.light_iv)
    }

    private val progressBar: ProgressBar? by lazy {
        contentView.findViewById(R.id.progress_bar)
    }


    init {
        contentView.setOnClickListener {
            trackClick(it)
        }
    }


    /**
     * A linear 0 to 1 fraction repeats forever every 2000 ms, and updateRotation maps it to 0 to
     * 360 degrees, giving one steady turn each two seconds.
     */
    private fun startRotation() {
        if (rotateAnimator == null) {
            rotateAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                addUpdateListener { animator ->
                    updateRotation(animator)
                }
                duration = 2000
                repeatCount = ValueAnimator.INFINITE
            }
        }
        rotateAnimator?.start()
    }

    private fun startProgressAnimation() {
        if (progressAnimator == null) {
            // The 0 to 100 range matches the bar's progress values; with no repeat, the bar stays
            // at 100 once it finishes.
            progressAnimator = ValueAnimator.ofInt(0, 100).apply {
                interpolator = LinearInterpolator()
                addUpdateListener { animator ->
                    updateProgress(animator)
                }
                duration = progressDuration
            }
        }
        progressAnimator?.start()
    }

    /**
     * A direct cast comes first; the ActivityUtils lookup handles contexts that are not an
     * Activity themselves.
     */
    private fun getActivity(): Activity? {
        var activity: Activity? = null
        if (context is Activity) {
            activity = context as Activity
        }

        if (activity == null) {
            activity = ActivityUtils.getActivityByContext(context)
        }
        return activity
    }

    private fun loadAndShowNewUserInnerScreenAd(activity: Activity?) {
        if (activity == null) {
            resultCallback?.invoke(false)
            return
        }

        // A false result here ends the flow with resultCallback(false).
        OperateModeUtil.getInstance().isOperateModeWeakNetEarn { result ->
            if (result) {
                DataCenter.getInstance().getWithdrawGuide { guideType ->
                    var adId1 = ""
                    var adId2 = ""
                    // Only 1001, 1002 and 1003 set ids; any other type, such as 1004, leaves both
                    // empty and falls to the false branch below.
                    when (guideType) {
                        1001 -> {
                            adId1 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            adId2 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        }

                        1002 -> {
                            adId1 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            adId2 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        }

                        1003 -> {
                            adId1 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            adId2 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        }
                    }
                    if (adId1.isNotEmpty() && adId2.isNotEmpty()) {
                        val request = ACompareLoadCenter.LoadRequest().apply {
                            urls = ArrayList<String>().apply {
                                add(adId1)
                                add(adId2)
                            }
                            // The left side is the request's property; the right side is this
                            // method's parameter.
                            this.activity = activity
                            // The listener keeps the request so onAllAdFinished can unregister it.
                            listener = LoadResultListener(this,this@DramaAdLoadingView)
                        }
                        ACompareLoadCenter.getInstanceLazy().register(request)
                    } else {
                        resultCallback?.invoke(false)
                    }

                }
            } else {
                resultCallback?.invoke(false)
            }
        }
    }


    private fun updateRotation(animator: ValueAnimator) {
        // For example, a fraction of 0.25 gives 90 degrees.
        rotationAngle = (animator.animatedValue as Float) * 360f
        // Consecutive frames can yield the same angle; skipping them avoids a redundant set and
        // log.
        if (lightView?.rotation != rotationAngle) {
            lightView?.rotation = rotationAngle
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + lightView?.rotation + StringDecoder.decode(
                byteArrayOf(), byteArrayOf()
            ) + rotationAngle)
        }
    }

    private fun updateProgress(animator: ValueAnimator) {
        progressBar?.apply {
            // For example, at 2000 ms of the 4000 ms run, the value is 50.
            val progress = animator.animatedValue as Int
            // The int value repeats across many frames, so the bar is only set and logged when it
            // changes.
            if (progress != this.progress){
                this.progress = progress
                LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.progress + StringDecoder.decode(
                    byteArrayOf(), byteArrayOf()
                ) + progress)
            }

        }
    }

    /**
     * Cancelling keeps the instances, so they can restart on the next attach.
     */
    private fun cancelAnimators() {
        progressAnimator?.cancel()
        rotateAnimator?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimations()
        // The load begins two seconds in, about halfway through the default 4000 ms progress run.
        MainThreadRunner.postDelayed({
            loadAdDelayed()
        }, 2000L)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimators()
    }

    private fun startAnimations() {
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        startRotation()
        startProgressAnimation()
    }

    private fun loadAdDelayed() {
        loadAndShowNewUserInnerScreenAd(getActivity())
    }

    @SensorsDataInstrumented
    private fun trackClick(view: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}

/**
 * The listener holds the view and the request for as long as the center keeps it registered.
 */
private data class LoadResultListener(val request: ACompareLoadCenter.LoadRequest,val loadingView: DramaAdLoadingView):
    ACompareLoadCenter.LoadListener() {
    override fun onAdLoaded(
        adType: String?,
        adUnitId: String?,
        ad: Any?,
        expressTime: String?
    ) {

        loadingView.resultCallback?.invoke(true)
    }

    override fun onAdFailed(adType: String?, adUnitId: String?) {

        loadingView.resultCallback?.invoke(false)
    }

    override fun onAllAdFinished() {
        // The request is removed first, then false is reported, whatever onAdLoaded sent earlier.
        ACompareLoadCenter.getInstanceLazy().unregister(request)
        loadingView.resultCallback?.invoke(false)
    }

}
