package com.quarora.yesbde.api.sharevote;

public class ShareVoteResp {
}
