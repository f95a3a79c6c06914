/*
 * Chat message whose type is always TYPE_AD, with its payload in adInfo.
 */
package com.fenriria.app.ad.bean

class ChatAdMessage : BaseChatMessage(BaseChatMessage.TYPE_AD) {
    var adInfo: String = ""
}
