package com.quarora.yesbde.api.profile.changepass;

public class CPassResp {
}
