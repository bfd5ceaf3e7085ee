/*
 * Request body with two strings. Under field-name serialization the capitalized Contacts becomes
 * the key exactly as spelled.
 */
package com.quarora.yesbde.api.sentConatct;

public class ContactData {

    String Contacts, userId;

    public ContactData(String Contacts, String userId) {

        this.Contacts = Contacts;
        this.userId = userId;
    }
}
