package com.hh.pangle.loader

import com.bytedance.sdk.dp.IDPAdListener

/** The draw feed's ad listener: the feed's ads need no handling of their own. */
class DrawAdListener : IDPAdListener()
