package com.syvetor.drama.model

/**
 * The server's list of drama types (the same entries as the index config's dramaTypeConfigs).
 */
class DramaResult {
    var items: List<UserInfoResponse.GlobalConfig.DramaTypeConfig>? = null
    var progressRedpack: ProgressRedpackBean? = null
    var radarRedpack: RadarRedpackBean? = null
}
