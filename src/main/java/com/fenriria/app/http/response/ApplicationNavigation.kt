package com.fenriria.app.http.response

import java.io.Serializable

/**
 * 应用的导航配置: the H5 paths of the home, points and task-centre tabs
 */
class ApplicationNavigation : Serializable {
    var home: String? = null
    var points: String? = null
    var taskCentre: String? = null
}
