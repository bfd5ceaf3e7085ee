package com.quarora.yesbde.api.chatTabOne;

public class ChatTabOneResp {
}
