package com.syvetor.drama.main

import com.syvetor.drama.model.ReceiveAwardBean

/** The main screen as its presenter drives it: the tabs, the new-user pop-ups, the VIP page. */
interface DramaMainView {
    fun showTabPage(mainTabs: List<MainTab>)

    fun goToInnerBuyPage(isNewUser: Boolean)

    fun receiveAward(isNewUser: Boolean, bean: ReceiveAwardBean?)

    fun showFloatWindow()

    fun showNewUserRedPocketLoadingView()

    fun dismissNewUserRedPocketLoadingView()

    fun showNewUserRedPocketDialog()

    fun showNewUserTip(show: Boolean)

    fun showNewUserUnLockSuccessTip()
}
