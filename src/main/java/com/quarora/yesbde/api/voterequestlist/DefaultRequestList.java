package com.quarora.yesbde.api.voterequestlist;

public class DefaultRequestList {
}
