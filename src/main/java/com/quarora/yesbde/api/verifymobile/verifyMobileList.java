package com.quarora.yesbde.api.verifymobile;

public class verifyMobileList {
}
