/*
 * Request body for EditAPI.postEdit, with every value fixed by the constructor. The constructor
 * renames its arguments: selected_second_name fills lastName and regId fills userId. If the
 * converter is Gson-based, the field names are what become the JSON keys.
 */
package com.quarora.yesbde.api.profile.edit;

public class EditData {

    String firstName;
    String lastName;
    String gender;
    int userId;
    String secondaryContact;
    int districtId;
    int stateId;
    String city;

    public EditData(String selected_first_name, String selected_second_name, String selected_gender, int regId,
                    String selected_secondary_contact,
                    int districtId, int stateId, String city) {

        this.firstName = selected_first_name;
        this.lastName = selected_second_name;
        this.gender = selected_gender;
        this.userId = regId;
        this.secondaryContact = selected_secondary_contact;
        this.districtId = districtId;
        this.stateId = stateId;
        this.city = city;
    }
}
