package com.fenriria.kaixin.app.chat.bean

/**
 * 会话列表的一行（ConversationAdapter 的数据项）
 */
class Conversation
