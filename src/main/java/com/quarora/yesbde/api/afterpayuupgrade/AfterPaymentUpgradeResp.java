package com.quarora.yesbde.api.afterpayuupgrade;

public class AfterPaymentUpgradeResp {
}
