package com.fenriria.app.http.response

import java.io.Serializable

/**
 * 版本更新的数据
 */
class ApplicationVersionInfo : Serializable {
    // 数据id
    var id: Long = 0

    // 对比用的数值版本. 用于升级对比的值
    var version: Int = 1

    // 版本号
    var versionCode: String = ""

    // 更新内容
    var content: String = ""

    // 是否强制更新
    var isStrongUpdate: Boolean = true

    // 下载地址
    var downloadUrl: String = ""
}
