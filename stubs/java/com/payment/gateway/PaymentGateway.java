/*
 * Stand-in for a payment gateway that this machine can't reach. It takes no payment: every
 * request is answered unpaid, with the status "failure".
 */
package com.payment.gateway;

public class PaymentGateway {

    public interface ResultListener {
        void onResult(String txnId, String status);
    }

    public static void pay(String txnId, String amount, ResultListener listener) {
        listener.onResult(txnId, "failure");
    }
}
