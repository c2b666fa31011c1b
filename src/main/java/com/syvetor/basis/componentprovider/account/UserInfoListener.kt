package com.syvetor.basis.componentprovider.account

/**
 * Answer of a user-info request. The account code reports [onSuccess] / [onFailure]; listeners may
 * override those or the other names of the same answers, [onUserInfo] / [onError].
 */
interface UserInfoListener {
    fun onSuccess(userInfo: UserInfo?) {
        onUserInfo(userInfo)
    }

    fun onUserInfo(userInfo: UserInfo?) {}

    fun onFailure(msg: String?) {
        onError(msg)
    }

    fun onError(msg: String?) {}
}
