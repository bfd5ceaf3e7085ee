package com.quarora.yesbde.api.chatMessages;

public class ChatMsgResp {
}
