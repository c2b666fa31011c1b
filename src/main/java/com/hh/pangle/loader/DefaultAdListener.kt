package com.hh.pangle.loader

import com.bytedance.sdk.dp.IDPAdListener

/** The news tabs feed's ad listener: the SDK's defaults. */
class DefaultAdListener : IDPAdListener()
