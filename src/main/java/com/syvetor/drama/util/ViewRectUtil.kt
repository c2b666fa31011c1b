package com.syvetor.drama.util

import android.view.View

/**
 * 视图矩形/坐标计算工具。
 */
object ViewRectUtil {

    /**
     * 获取视图在窗口中的矩形区域。
     *
     * 宽或高非正数（含 0，即未测量/未布局）返回 null。
     *
     * @return [left, top, width, height] 或 null
     */
    fun getViewRectInWindow(view: View): IntArray? {
        val location = IntArray(2)
        if (view.width > 0 && view.height > 0) {
            view.getLocationInWindow(location)
            return intArrayOf(
                location[0],
                location[1],
                view.width,
                view.height
            )
        }
        return null
    }
}
