package com.hh.pangle.loader

import com.bytedance.sdk.dp.IDPAdListener

/** The one-channel news feed's ad listener: the SDK's defaults (tracking is done by [NewsFragmentLoader.AdListenerWrapper]). */
class OneTabAdListener : IDPAdListener()
