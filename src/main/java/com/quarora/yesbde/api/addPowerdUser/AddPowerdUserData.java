/*
 * Request body naming a payer and a payee user id, the payer's subtype and the splPaymetFor value,
 * each passed through unchanged as a string.
 */
package com.quarora.yesbde.api.addPowerdUser;

public class AddPowerdUserData {
    String payerUserId, payeeUserId, payerSubType, splPaymetFor;

    public AddPowerdUserData(String payerUserId, String payeeUserId, String payerSubType, String splPaymetFor) {
        this.payerUserId = payerUserId;
        this.payeeUserId = payeeUserId;
        this.payerSubType = payerSubType;
        this.splPaymetFor = splPaymetFor;
    }
}
