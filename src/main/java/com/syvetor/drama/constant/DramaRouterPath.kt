/*
 * Builds the app's route strings and opens pages through ARouter. Route fields are computed once,
 * when the object initializes: server routes join NetUtils.baseUrl for the AppDebugUtils
 * environment with a decoded path, while the base, main and user routes take a prefix chosen by
 * NetUtils.isDebug. The open and jump methods pass these routes as extras to an ARouter build and
 * then call navigation. Methods that append a user id or channel id rebuild the string on each
 * call.
 */
package com.syvetor.drama.constant

import android.app.Activity
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.net.NetUtils
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.vipgift.StringDecoder
import unnamed.ConfigValues

object DramaRouterPath {

    private val basePath: String = StringDecoder.decode(byteArrayOf(),
        byteArrayOf())
    private val altBasePath: String = StringDecoder.decode(byteArrayOf(),
        byteArrayOf())
    /**
     * The debug check runs only once, at object initialization, so a later change in debug state
     * leaves this prefix unchanged; a decoded suffix follows the chosen prefix.
     */
    private val baseRoute = when {
        NetUtils.isDebug() -> altBasePath
        else -> basePath
    } + StringDecoder.decode(byteArrayOf(),
        byteArrayOf())
    /**
     * Uses the same debug-chosen prefix as baseRoute, then a decoded segment and
     * ConfigValues.configValue43; openMainPage appends a separator and the user id to it.
     */
    private val mainRoute: String = when {
        NetUtils.isDebug() -> altBasePath
        else -> basePath
    } + StringDecoder.decode(byteArrayOf(),
        byteArrayOf())+ConfigValues.configValue43
    private val userBaseRoute: String = when {
        NetUtils.isDebug() -> altBasePath
        else -> basePath
    } + StringDecoder.decode(byteArrayOf(),
        byteArrayOf()) + ConfigValues.configValue43
    /**
     * Each server route joins the base URL for the environment reported at initialization with its
     * own decoded path, so a later environment switch is not reflected in these fields.
     */
    private val cacheRoute: String =
        NetUtils.baseUrl(AppDebugUtils.getEnv()) + StringDecoder.decode(byteArrayOf(),
            byteArrayOf())
    private val listRoute: String =
        NetUtils.baseUrl(AppDebugUtils.getEnv()) + StringDecoder.decode(byteArrayOf(),
            byteArrayOf())

    private val detailRoute = NetUtils.baseUrl(AppDebugUtils.getEnv()) + StringDecoder.decode(byteArrayOf(),
        byteArrayOf())
    private val searchRoute = NetUtils.baseUrl(AppDebugUtils.getEnv()) + StringDecoder.decode(byteArrayOf(),
        byteArrayOf())
    private val vipRoute = NetUtils.baseUrl(AppDebugUtils.getEnv()) + StringDecoder.decode(byteArrayOf(),
        byteArrayOf())
    private val withdrawRoute = NetUtils.baseUrl(AppDebugUtils.getEnv()) + StringDecoder.decode(byteArrayOf(),
        byteArrayOf())
    private val webRoute = NetUtils.baseUrl(AppDebugUtils.getEnv()) + StringDecoder.decode(byteArrayOf(),
        byteArrayOf())
    private val drawRoute = NetUtils.baseUrl(AppDebugUtils.getEnv()) + StringDecoder.decode(byteArrayOf(),
        byteArrayOf())


    fun getDrawRoute(): String {
        return drawRoute
    }

    /**
     * Appends a decoded separator and the raw channelId to drawRoute without escaping it, so an
     * empty channelId yields drawRoute plus the separator only.
     */
    fun buildDrawRoute(channelId: String): String {
        return buildString {
            append(drawRoute).append(StringDecoder.decode(byteArrayOf(),
                byteArrayOf())).append(channelId)
        }
    }

    fun getWithdrawRoute(): String {
        return withdrawRoute
    }

    /** The floating H5 layer's page: the withdraw page (the layer serves the withdraw user mode). */
    fun getOverallWebUrl(): String = withdrawRoute

    fun getVipRoute(): String {
        return vipRoute
    }

    fun getWebRoute(): String {
        return webRoute
    }

    fun getSearchRoute(): String {
        return searchRoute
    }

    fun getDetailRoute(): String {
        return detailRoute
    }

    fun getBaseRoute(): String {
        return baseRoute
    }

    fun getMainRoute(): String {
        return mainRoute
    }

    fun getUserBaseRoute(): String {
        return userBaseRoute
    }

    /**
     * Unlike the cached routes, this reads the user id on every call: baseRoute, a decoded
     * segment, configValue43, another decoded segment, then the id.
     */
    fun buildUserRoute(): String {
        return baseRoute + StringDecoder.decode(byteArrayOf(),
            byteArrayOf()) + ConfigValues.configValue43 + StringDecoder.decode(byteArrayOf(),
            byteArrayOf()) + ComponentManager.getInstance().userService.getUserId()
    }

    fun getBasePath(): String {
        return basePath
    }

    fun getCacheRoute(): String {
        return cacheRoute
    }

    fun getAltBasePath(): String {
        return altBasePath
    }

    fun getListRoute(): String {
        return listRoute
    }

    /**
     * Navigates to a decoded ARouter path, passing mainRoute plus a separator and the current user
     * id as a string extra, with two decoded boolean flags set to false and true.
     */
    fun openMainPage() {
        ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(),
            byteArrayOf()))
            .withString(
                StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()),
                mainRoute + StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()) + ComponentManager.getInstance().userService.getUserId()
            ).withBoolean(
                StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()), false
            ).withBoolean(
                StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()), true
            ).navigation()
    }

    fun openUserPage() {
        ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(),
            byteArrayOf()))
            .withString(
                StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()),
                userBaseRoute + StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()) + ComponentManager.getInstance().userService.getUserId()
            ).withBoolean(
                StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()), false
            ).withBoolean(
                StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()), true
            ).navigation()
    }

    fun openWebRoute(url: String) {
        // An empty url leaves the route as webRoute alone; for url "x", the route is webRoute,
        // then a decoded separator, then "x".
        val route = if (!TextUtils.isEmpty(url)) {
            webRoute + StringDecoder.decode(byteArrayOf(),
                byteArrayOf()) + url
        } else {
            webRoute
        }
        ARouter.getInstance().build(
            StringDecoder.decode(byteArrayOf(),
                byteArrayOf()))
            .withString(
                StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()), route
            ).withBoolean(
                StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()), true
            ).navigation()
    }

    /**
     * Every branch runs inside the callback given to DataCenter.userMode, so the target depends on
     * the mode passed there rather than on state at call time.
     */
    fun jumpToWithDraw(activity: Activity?) {
        DataCenter.getInstance().userMode {
            if (it != null) {
                // The keyword check comes first, so a mode that passes both checks opens the
                // withdraw route and never the web view; a mode that passes neither does nothing.
                if (DataCenter.getInstance().containsKeyword(it)) {
                    ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(),
                        byteArrayOf()))
                        .withString(
                            StringDecoder.decode(byteArrayOf(),
                                byteArrayOf()),
                            getWithdrawRoute()
                        )
                        .withBoolean(
                            StringDecoder.decode(byteArrayOf(),
                                byteArrayOf()), true
                        )
                        .navigation()
                } else if (DataCenter.getInstance().isWithdrawVersion(it)) {
                    // A null activity silently skips opening; inside this let, it refers to the
                    // activity, not the user mode.
                    activity?.let {
                        DramaCommonWebView.fetchInstance().openActivity(it)
                    }
                }
            } else {
                // A null user mode falls back to the VIP route page, passed with a single true
                // flag.
                ARouter.getInstance().build(
                    StringDecoder.decode(byteArrayOf(),
                        byteArrayOf()))
                    .withString(
                        StringDecoder.decode(byteArrayOf(),
                            byteArrayOf()),
                        getVipRoute()
                    )
                    .withBoolean(
                        StringDecoder.decode(byteArrayOf(),
                            byteArrayOf()), true
                    )
                    .navigation()
            }
        }
    }

    /**
     * The route is delivered through resultBlock rather than returned, so callers must act inside
     * the callback; true from isLotteryAndLevelWithdraw selects withdrawRoute.
     */
    fun fuLiPage(resultBlock: (String) -> Unit) {
        // the welfare page: the withdraw page in the withdraw version, else the web page
        DataCenter.getInstance().isLotteryAndLevelWithdraw { resultBlock(if (it) withdrawRoute else webRoute) }
    }

}
