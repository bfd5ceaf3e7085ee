package com.quarora.yesbde.api.externalIP;

public class IpResp {
}
