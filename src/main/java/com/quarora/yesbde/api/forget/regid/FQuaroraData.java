/*
 * Request body for FQuaroraAPI that holds four strings, all set once in the constructor.
 */
package com.quarora.yesbde.api.forget.regid;

public class FQuaroraData {

     String name,registrationMode,primaryContact,dob;

    /**
     * The parameter order (dob, primaryContact, name, registrationMode) differs from the field
     * order, and all four are String, so a call with two of them swapped compiles and sends the
     * wrong values.
     */
    public FQuaroraData(String dob, String primaryContact, String name, String registrationMode) {
        this.name = name;
        this.registrationMode = registrationMode;
        this.primaryContact = primaryContact;
        this.dob = dob;
    }
}
