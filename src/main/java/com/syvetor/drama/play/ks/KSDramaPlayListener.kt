package com.syvetor.drama.play.ks

/** Marks the Kuaishou player page (as the CSJ one is marked by its view interface). */
interface KSDramaPlayListener
