package com.quarora.yesbde.api.paymentFirst;

public class PaymentFirstResp {
}
