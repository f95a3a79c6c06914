package com.fenriria.app.ad.bean

/**
 * Always reports TYPE_TEXT; its body lives in text, separate from avatar.
 */
class ChatTextMessage : BaseChatMessage(BaseChatMessage.TYPE_TEXT) {
    var text: String = ""
}
