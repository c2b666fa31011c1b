/*
 * Abstract base for AnimationDialog2 dialogs whose init step sets the window's bottom navigation
 * bar to the color_000000 resource, with the remaining setup left to subclasses.
 */
package com.syvetor.drama.base

import android.content.Context
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.dialog.AnimationDialog2
import com.syvetor.drama.R

/**
 * 底部导航栏变成黑色的dialog基类
 */
abstract class NavBarColor000000Dialog2(context: Context, themeId: Int) :
    AnimationDialog2(context, themeId) {
    /**
     * Skipped when the dialog has no window, and the color resource is resolved through the
     * window's context.
     */
    override fun init() {
        window?.let {
            BarUtils.setNavBarColor(
                it,
                ContextCompat.getColor(it.context, R.color.color_000000)
            )
        }
    }
}
