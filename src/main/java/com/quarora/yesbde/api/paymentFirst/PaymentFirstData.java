/*
 * Request body for the payment-request POST. Gson serializes its fields by name.
 */
package com.quarora.yesbde.api.paymentFirst;

public class PaymentFirstData {
    String userId;
    String paymentFor;
    String email;
    String mobile;
    String gatewayType;
    int subscriptionType;
    String yesWalletAmount,payableAmount,couponAmount,couponCode, payerUserId;

    /**
     * Arguments are renamed when stored: minus_amount becomes yesWalletAmount, final_amount
     * becomes payableAmount, reductionAmount becomes couponAmount, and codeApply becomes
     * couponCode. Only subscriptionType goes out as a JSON number; the amounts go out as strings.
     */
    public PaymentFirstData(String int_userId, String paymentFor, String email, String mobile, String gatewayType, int subscriptionType, String  minus_amount,String final_amount,String reductionAmount, String codeApply, String payerUserId) {
        this.userId = int_userId;
        this.gatewayType=gatewayType;
        this.email=email;
        this.mobile=mobile;
        this.paymentFor=paymentFor;
        this.subscriptionType= subscriptionType;
        this.yesWalletAmount= minus_amount;
        this.payableAmount=final_amount;
        this.couponAmount=reductionAmount;
        this.couponCode= codeApply;
        this.payerUserId = payerUserId;
    }


}
