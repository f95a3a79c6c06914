package com.fenriria.app.http.response

import java.io.Serializable

/**
 * 红包群聊机器人的配置, 整个对象经 Intent 传给 ChatRobotService
 */
class ApplicationChatRobotConfigResponse : Serializable {
    var robots: MutableList<Robot> = arrayListOf()
    var config = Config()

    class Robot : Serializable {
        var nickName: String = ""
        var avatar: String = ""
    }

    class Config : Serializable {
        var enable: Boolean = false
        // 机器人发言的内容
        var texts: MutableList<String> = arrayListOf()
        // 以下间隔单位为秒
        var speakSpeed: Int = 5
        var feedAdInterval: Int = 30
        var redPacketInterval: Int = 20
    }
}
