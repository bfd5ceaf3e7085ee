package com.quarora.yesbde.api.SendChatMsg;

public class SentChatResp {
}
