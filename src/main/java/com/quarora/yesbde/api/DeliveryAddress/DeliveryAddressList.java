/*
 * Describes one delivery address as eight strings read by Gson from JSON keys of the same names:
 * recipient name, address line, landmark, pin, city, phone, state and country. There are no
 * setters, so values change only through deserialization. Any key the server leaves out leaves its
 * getter returning null.
 */
package com.quarora.yesbde.api.DeliveryAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryAddressList {
    @SerializedName("deliveryName")
    @Expose
    private String deliveryName;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("landMark")
    @Expose
    private String landMark;
    /**
     * Kept as a string, so leading zeros and any formatting arrive exactly as the server sent
     * them; the same holds for phoneNo.
     */
    @SerializedName("pin")
    @Expose
    private String pin;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("phoneNo")
    @Expose
    private String phoneNo;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getAddress() {
        return address;
    }

    public String getLandMark() {
        return landMark;
    }

    public String getPin() {
        return pin;
    }

    public String getCity() {
        return city;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }
}
