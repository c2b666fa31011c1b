/*
 * Keeps one shared instance that decides whether the current checksum from ChecksumUtils appears
 * in a set of persisted string lists. Each getter returns its field and loads it from
 * UserCacheStore only while the field is null. Each setter stores the value in memory but persists
 * it only when it is non-null. matchesTestGroup compares each id in a list with the checksum text,
 * and each isXGroup method applies it to one list. resolveTestGroup works on the device-id list
 * instead, caches its answer and may set the page size, so pageSize only shows a parsed value
 * after it has run and matched.
 */
package com.syvetor.drama.util

import android.text.TextUtils
import com.syvetor.vipgift.StringDecoder
import unnamed.ChecksumUtils
import unnamed.UserCacheStore

class UserGroupTestManager private constructor() {

    companion object {
        /**
         * lazy is synchronized by default, so only one instance is created even when threads first
         * touch it at the same time; instance and getInstance both return it.
         */
        private val userGroupTestManager by lazy { UserGroupTestManager() }

        val instance: UserGroupTestManager
            @JvmName("instance") get() = userGroupTestManager

        @JvmStatic
        fun getInstance(): UserGroupTestManager = userGroupTestManager
    }

    /**
     * Starts true and is read only by the three flag getters below; no group check in this class
     * consults it.
     */
    private var enabled = true
    
    /**
     * Null means unresolved; once true or false is stored, resolveTestGroup returns it as is, so a
     * later setDeviceId does not change the answer.
     */
    private var cachedTestGroup: Boolean? = null
    
    /**
     * Stays null until resolveTestGroup parses a number from a matching entry.
     */
    private var pageSizeValue: Int? = null

    // Cached copies of the persisted group lists, loaded lazily from the cache store
    private var tokenValue: String? = null

    private var adIdValue: String? = null

    private var groupTagValue: String? = null

    private var sessionIdValue: String? = null

    private var channelIdValue: String? = null

    private var userIdValue: String? = null

    private var oaidValue: String? = null

    private var appVersionValue: String? = null

    private var deviceIdValue: String? = null

    private var mobileValue: String? = null

    /**
     * With no parsed value this is 30; after a match whose second part is "20" it is 20.
     */
    val pageSize: Int
        get() = pageSizeValue ?: 30

    // Looks for an entry whose first part equals the current checksum; its second part is the page size
    fun resolveTestGroup(): Boolean {
        if (cachedTestGroup != null) return cachedTestGroup!!
        val pref = getDeviceId()
        // A missing or empty list is cached as false, so the store is not asked again through this
        // method.
        if (pref == null) {
            cachedTestGroup = false
            return false
        }
        if (pref.isEmpty()) {
            cachedTestGroup = false
            return false
        }
        // The checksum is compared as decimal text, so an id written as "042" does not match a
        // checksum of 42.
        val deviceIdHashCode = ChecksumUtils.currentChecksum().toString()
        val entries = pref.split(*arrayOf<String>())
        for (entry in entries) {
            val parts = entry.split(*arrayOf<String>())
            // Entries with fewer than two parts are skipped.
            if (parts.size > 1) {
                val groupId = parts[0]
                if (deviceIdHashCode == groupId) {
                    // If parseInt throws, for example on "abc", the loop goes on and the true set
                    // here is overwritten by the false at the end unless a later entry matches
                    // with a number.
                    try {
                        cachedTestGroup = true
                        pageSizeValue = Integer.parseInt(parts[1])
                        return true
                    } catch (_: Exception) {
                    }
                }
            }
        }
        cachedTestGroup = false
        return false
    }

    // True when the current checksum is one of the ids in the separated list
    fun matchesTestGroup(input: String?): Boolean {
        // Null or empty input gives false without computing the checksum.
        if (input == null) return false
        if (TextUtils.isEmpty(input)) return false
        val deviceIdHashCode = ChecksumUtils.currentChecksum().toString()
        return try {
            // The separator is used as a regex, so any metacharacters in it act as regex syntax.
            // Trailing empty pieces, such as those from a trailing separator, are dropped, and any
            // exception here gives false.
            val groupIds = input.split(StringDecoder.decode(byteArrayOf(), byteArrayOf()).toRegex())
                .dropLastWhile { it.isEmpty() }
            groupIds.any { it == deviceIdHashCode }
        } catch (_: Exception) {
            false
        }
    }

    fun isTokenGroup(): Boolean {
        return matchesTestGroup(getToken())
    }

    fun isAdIdGroup(): Boolean {
        return matchesTestGroup(getAdId())
    }

    fun isGroupTagGroup(): Boolean {
        return matchesTestGroup(getGroupTag())
    }

    fun isSessionGroup(): Boolean {
        return matchesTestGroup(getSessionId())
    }

    fun isChannelGroup(): Boolean {
        return matchesTestGroup(getChannelId())
    }

    fun isUserIdGroup(): Boolean {
        return matchesTestGroup(getUserId())
    }

    fun isOaidGroup(): Boolean {
        return matchesTestGroup(getOaid())
    }

    fun isAppVersionGroup(): Boolean {
        return matchesTestGroup(getAppVersion())
    }

    fun isAnyGroup(): Boolean {
        // Checks only the token, ad-id, group-tag and session lists, and stops at the first true,
        // so later lists may not be loaded at all.
        return isTokenGroup() || isAdIdGroup() || isGroupTagGroup() || isSessionGroup()
    }

    /**
     * This method, isFeatureEnabled and isEnabledFlag all return the same flag.
     */
    fun isEnabled(): Boolean = enabled

    fun isFeatureEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Returns true whatever the enabled flag holds.
     */
    fun isAvailable(): Boolean = true

    fun isEnabledFlag(): Boolean = enabled

    /** The switch config's value for the feature. */
    fun setFeatureSwitch(enabled: Boolean) = setEnabled(enabled)

    /** In the guide test group (its page size is then known). */
    fun isGuideEnabled(): Boolean = resolveTestGroup()

    /**
     * Gives the same answer as isUserIdGroup.
     */
    fun isSpecialGroup(): Boolean = isUserIdGroup()

    // The group config's values, in the order the config gives them, are the group lists read above (groupTag aside)
    fun setGroupName(value: String?) = setToken(value)
    fun setPlanName(value: String?) = setAdId(value)
    fun setPlanId(value: String?) = setSessionId(value)
    fun setStrategyId(value: String?) = setChannelId(value)
    fun setExperimentId(value: String?) = setUserId(value)
    fun setVersionTag(value: String?) = setOaid(value)
    fun setSceneId(value: String?) = setAppVersion(value)
    /**
     * This writes the device-id list that resolveTestGroup reads, but it does not clear
     * cachedTestGroup, so the new list only counts if resolveTestGroup has not run yet.
     */
    fun setSourceTag(value: String?) = setDeviceId(value)

    /**
     * The store is queried only while the field is null. If it returns null, the next call queries
     * it again, and the same holds for every getter below.
     */
    fun getGroupTag(): String? {
        if (groupTagValue == null) {
            groupTagValue = UserCacheStore.instance.loadGroupTag()
        }
        return groupTagValue
    }

    /**
     * A null value clears only the memory copy, so the saved value stays and the next getGroupTag
     * call loads it back. The same holds for every setter below.
     */
    fun setGroupTag(value: String?) {
        groupTagValue = value
        value?.let { UserCacheStore.instance.saveGroupTag(it) }
    }

    fun getSessionId(): String? {
        if (sessionIdValue == null) {
            sessionIdValue = UserCacheStore.instance.loadSessionId()
        }
        return sessionIdValue
    }

    fun setSessionId(value: String?) {
        sessionIdValue = value
        value?.let { UserCacheStore.instance.saveSessionId(it) }
    }

    fun getChannelId(): String? {
        if (channelIdValue == null) {
            channelIdValue = UserCacheStore.instance.loadChannelId()
        }
        return channelIdValue
    }

    fun setChannelId(value: String?) {
        channelIdValue = value
        value?.let { UserCacheStore.instance.saveChannelId(it) }
    }

    fun getUserId(): String? {
        if (userIdValue == null) {
            userIdValue = UserCacheStore.instance.loadUserId()
        }
        return userIdValue
    }

    fun setUserId(value: String?) {
        userIdValue = value
        value?.let { UserCacheStore.instance.saveUserId(it) }
    }

    /**
     * This list holds the id and page-size entries read by resolveTestGroup.
     */
    fun getDeviceId(): String? {
        if (deviceIdValue == null) {
            deviceIdValue = UserCacheStore.instance.loadDeviceId()
        }
        return deviceIdValue
    }

    fun setDeviceId(value: String?) {
        deviceIdValue = value
        value?.let { UserCacheStore.instance.saveDeviceId(it) }
    }

    fun getAdId(): String? {
        if (adIdValue == null) {
            adIdValue = UserCacheStore.instance.loadAdId()
        }
        return adIdValue
    }

    fun setAdId(value: String?) {
        adIdValue = value
        value?.let { UserCacheStore.instance.saveAdId(it) }
    }

    fun getOaid(): String? {
        if (oaidValue == null) {
            oaidValue = UserCacheStore.instance.loadOaid()
        }
        return oaidValue
    }

    fun setOaid(value: String?) {
        oaidValue = value
        value?.let { UserCacheStore.instance.saveOaid(it) }
    }

    fun getAppVersion(): String? {
        if (appVersionValue == null) {
            appVersionValue = UserCacheStore.instance.loadAppVersion()
        }
        return appVersionValue
    }

    fun setAppVersion(value: String?) {
        appVersionValue = value
        value?.let { UserCacheStore.instance.saveAppVersion(it) }
    }

    /**
     * No group check in this class reads the mobile value.
     */
    fun getMobile(): String? {
        if (mobileValue == null) {
            mobileValue = UserCacheStore.instance.loadMobile()
        }
        return mobileValue
    }

    fun setMobile(value: String?) {
        mobileValue = value
        value?.let { UserCacheStore.instance.saveMobile(it) }
    }

    fun getToken(): String? {
        if (tokenValue == null) {
            tokenValue = UserCacheStore.instance.loadToken()
        }
        return tokenValue
    }

    fun setToken(value: String?) {
        tokenValue = value
        value?.let { UserCacheStore.instance.saveToken(it) }
    }
}
