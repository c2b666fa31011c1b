package com.syvetor.drama.mine

import com.syvetor.drama.web.WebViewCallback

/** The mine page's callback: the page's wishes (back key, touch areas) need nothing of the tab beyond its web view's own handling. */
class MineWebCallback : WebViewCallback
