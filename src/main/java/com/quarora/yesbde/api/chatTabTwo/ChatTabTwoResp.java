package com.quarora.yesbde.api.chatTabTwo;

public class ChatTabTwoResp {
}
