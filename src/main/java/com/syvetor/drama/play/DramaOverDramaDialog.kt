/*
 * A dialog that cannot be cancelled and has open and close buttons. Each button stores its
 * callback in runnable and dismisses the dialog. callDismiss then runs the stored callback after
 * the base class's dismiss handling.
 */
package com.syvetor.drama.play

import android.app.Activity
import android.view.View

import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog

class DramaOverDramaDialog(var activity: Activity) : NavBarColor000000Dialog (activity, R.style.drama_common_animation_dialog2){


    var openRunnable: Runnable? = null
    var closeRunnable: Runnable? = null
    /**
     * Wraps the Kotlin lambda as a Runnable so that both setters fill the same kind of field.
     */
    fun setOpenRunnable(r: () -> Unit) { openRunnable = Runnable(r) }
    fun setCloseRunnable(r: () -> Unit) { closeRunnable = Runnable(r) }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_over_drama_dialog
    }


    override fun init() {
        super.init()
        setCancelable(false)
        setCanceledOnTouchOutside(false);
        findViewById<View>(R.id.iv_open)?.setOnClickListener {
            runnable = openRunnable
            dismiss()
        }

        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            runnable = closeRunnable
            dismiss()
        }
    }

    /**
     * Stays null unless a button was pressed, so a dismissal from anywhere else runs no callback.
     */
    private var runnable: Runnable? = null

    override fun callDismiss() {
        super.callDismiss()
        runnable?.run()
    }
}
