/*
 * Chat message whose type is always TYPE_RED_PACKET, with its payload in redPacketInfo.
 */
package com.fenriria.app.ad.bean

class RedPacketChatMessage : BaseChatMessage(BaseChatMessage.TYPE_RED_PACKET) {
    var redPacketInfo: String = ""
}
