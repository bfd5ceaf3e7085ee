/*
 * Request body that pairs a user ID with a phone number for AddPhoneNumberAPI; both strings are
 * stored as passed, unchecked.
 */
package com.quarora.yesbde.api.AddPhoneNumber;

public class AddPhoneNumberData {
    String userId;
    String phoneNo;

    public AddPhoneNumberData(String userId, String phoneNo) {
        this.userId = userId;
        this.phoneNo = phoneNo;
    }
}
