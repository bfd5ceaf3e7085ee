package com.quarora.yesbde.api.verifyOTPFromResetPass;

public class verifyMobileListResetPass {
}
