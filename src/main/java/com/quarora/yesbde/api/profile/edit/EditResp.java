package com.quarora.yesbde.api.profile.edit;

public class EditResp {
}
