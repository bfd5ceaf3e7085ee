package com.quarora.yesbde.api.gcm;

public class GcmResp {
}
