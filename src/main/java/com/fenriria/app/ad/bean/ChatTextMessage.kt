package com.fenriria.app.ad.bean

/**
 * Always reports TYPE_TEXT; its body lives in text, separate from content.
 */
class ChatTextMessage : BaseChatMessage(BaseChatMessage.TYPE_TEXT) {
    var text: String = ""
}
