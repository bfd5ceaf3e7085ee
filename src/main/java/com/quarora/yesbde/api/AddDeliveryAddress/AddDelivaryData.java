/*
 * Holds the nine text fields of one delivery address and the user ID it belongs to, which
 * AddDeliveryAPI sends as the POST body.
 */
package com.quarora.yesbde.api.AddDeliveryAddress;

public class AddDelivaryData {
    String userId;
    String deliveryName;
    String address;
    String landMark;
    String pin;
    String city;
    String phoneNo;
    String state;
    String country;

    /**
     * Stores each argument as given, with no checks. The class has no getters, so a converter that
     * reads fields would write them under these exact field names, and renaming a field changes
     * the request.
     */
    public AddDelivaryData(String userId, String deliveryName, String address, String landMark, String pin, String city, String phoneNo, String state, String country) {
        this.userId = userId;
        this.deliveryName = deliveryName;
        this.address = address;
        this.landMark = landMark;
        this.pin = pin;
        this.city = city;
        this.phoneNo = phoneNo;
        this.state = state;
        this.country = country;
    }
}
