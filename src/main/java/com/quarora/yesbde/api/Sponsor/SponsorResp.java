package com.quarora.yesbde.api.Sponsor;

public class SponsorResp {
}
