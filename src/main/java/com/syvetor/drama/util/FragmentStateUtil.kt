package com.syvetor.drama.util

import androidx.fragment.app.Fragment

/**
 * 判断目标 Fragment 是否不可用：为空、没有 Activity、Activity 已销毁、已 detached 或未 added 时返回 true。
 */
object FragmentStateUtil {
@JvmStatic
fun isFragmentUnavailable(fragment: Fragment, targetFragment: Fragment?): Boolean {
    return targetFragment?.activity?.let {
        when {
            it.isDestroyed -> true
            targetFragment.isDetached -> true
            !targetFragment.isAdded -> true
            else -> false
        }
    } ?: true
}

/** 判断 Fragment 自身是否不可用。 */
@JvmStatic
fun isUnavailable(fragment: Fragment): Boolean = isFragmentUnavailable(fragment, fragment)
}
