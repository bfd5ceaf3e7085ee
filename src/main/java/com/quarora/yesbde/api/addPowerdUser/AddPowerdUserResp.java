package com.quarora.yesbde.api.addPowerdUser;

public class AddPowerdUserResp {
}
