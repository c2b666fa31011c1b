package com.syvetor.drama.fuli

import com.syvetor.drama.web.WebViewCallback

/** The welfare page's callback: the page's wishes (back key, touch areas) need nothing of the tab beyond its web view's own handling. */
class DramaWebCallback : WebViewCallback
