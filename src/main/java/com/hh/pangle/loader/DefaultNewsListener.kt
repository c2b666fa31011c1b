package com.hh.pangle.loader

import com.bytedance.sdk.dp.IDPNewsListener

/** The news tabs feed's own listener: the SDK's defaults (tracking is done by [NewsFragmentLoader.NewsListenerWrapper]). */
class DefaultNewsListener : IDPNewsListener()
