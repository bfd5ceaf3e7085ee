package com.quarora.yesbde.api.resendOtp;

public class resendList {
}
