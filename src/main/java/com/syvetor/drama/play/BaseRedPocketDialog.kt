/*
 * Abstract dialog base on NavBarColor000000Dialog2 with a fixed style, holding two nullable
 * callbacks that take two int arrays each, plus a reward configuration that subclasses read.
 */
package com.syvetor.drama.play

import android.app.Activity

import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog2
import com.syvetor.drama.model.MovieTicketBalanceBean

abstract class BaseRedPocketDialog(context: Activity) : NavBarColor000000Dialog2(context, R.style.drama_common_animation_dialog2) {
    var showCallback: ((IntArray?, IntArray?) -> Unit)? = null
    var dismissCallback: ((IntArray?, IntArray?) -> Unit)? = null
    var rewardConfig : MovieTicketBalanceBean? = null
}
