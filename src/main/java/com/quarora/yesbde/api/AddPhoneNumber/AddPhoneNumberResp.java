package com.quarora.yesbde.api.AddPhoneNumber;

public class AddPhoneNumberResp {
}
