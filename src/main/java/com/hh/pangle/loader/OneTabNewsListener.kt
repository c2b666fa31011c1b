package com.hh.pangle.loader

import com.bytedance.sdk.dp.IDPNewsListener

/** The one-channel news feed's own listener: the SDK's defaults (tracking is done by [NewsFragmentLoader.NewsListenerWrapper]). */
class OneTabNewsListener : IDPNewsListener()
