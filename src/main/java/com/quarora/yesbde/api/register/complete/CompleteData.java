/*
 * Registration payload of fourteen strings filled once by one positional constructor. Getters and
 * setters exist only for firstName, registerThru and phoneNo, so most fields reach the request
 * only through serialization.
 */
package com.quarora.yesbde.api.register.complete;

public class CompleteData {
    /**
     * Package-private and unannotated, so a field-based converter such as Gson uses these names as
     * the JSON keys.
     */
    String firstName, lastName, gender, dob, email, country, state, referredByCode, password;
    String registerThru, phoneNo, city, registerMode;


    /**
     * All arguments are strings and are matched by position. district and city come between state
     * and referredByCode here, unlike their field order, so passing arguments in field order would
     * silently swap values.
     */
    public CompleteData(String firstName, String lastName, String gender, String dob, String email, String country, String state, String district, String city, String referredByCode, String password, String registerThru, String phoneNo, String registerMode) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.dob = dob;
        this.email = email;
        this.country = country;
        this.state = state;
        this.referredByCode = referredByCode;
        this.password = password;
        this.phoneNo = phoneNo;
        this.registerThru = registerThru;
        this.district = district;
        this.city = city;
        this.registerMode = registerMode;
    }

    /**
     * Declared after the constructor but still assigned by it. There is no accessor for it.
     */
    String district;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getRegisterThru() {
        return registerThru;
    }

    public void setRegisterThru(String registerThru) {
        this.registerThru = registerThru;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

}
