package com.quarora.yesbde.plans;

import com.payment.gateway.PaymentGateway;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only shadow of the gateway stand-in: the one place where a payment goes through. */
@Implements(PaymentGateway.class)
public class PaidGateway {

    @Implementation
    public static void pay(String txnId, String amount, PaymentGateway.ResultListener listener) {
        listener.onResult(txnId, "success");
    }
}
