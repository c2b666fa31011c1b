package com.syvetor.drama.play

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.drama.R

/**
 * The reward dialog of a common user (not a lottery/level withdraw user): the tickets it brought; "go" and close
 * hand the ticket icon's rect to [dismissCallback] / [showCallback] so the reward flies into the header.
 */
class SuccessMovieTicketDramaDialog1(activity: Activity) : BaseRedPocketDialog(activity) {
    private var ticketImage: ImageView? = null
    private var ticketNumText: TextView? = null
    private var resultCallback: ((IntArray?, IntArray?) -> Unit)? = null

    override fun getLayoutResource(): Int = R.layout.gz_drama_success_movie_ticket_drama_dialog1

    override fun init() {
        super.init()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        ticketImage = findViewById(R.id.iv_move_tickect)
        ticketNumText = findViewById(R.id.tv_balance_num)
        findViewById<View>(R.id.iv_go)?.setOnClickListener {
            resultCallback = dismissCallback
            dismiss()
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            resultCallback = showCallback
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        rewardConfig?.let { ticketNumText?.text = "+${it.ticketCount}" }
    }

    override fun callDismiss() {
        val rect = ticketImage?.let { view ->
            IntArray(2).also { view.getLocationInWindow(it) }.let { intArrayOf(it[0], it[1], view.width, view.height) }
        }
        resultCallback?.invoke(null, rect)
        resultCallback = null
        super.callDismiss()
    }
}
