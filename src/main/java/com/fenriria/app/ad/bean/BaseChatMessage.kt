/*
 * Base for chat messages, where each subclass fixes messageType to one companion constant.
 */
package com.fenriria.app.ad.bean

open class BaseChatMessage(val messageType: Int) {
    var sender: String = ""
    var avatar: String = ""

    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_AD = 1
        const val TYPE_RED_PACKET = 2
    }
}
