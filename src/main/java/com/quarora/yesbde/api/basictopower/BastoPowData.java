/*
 * Request body for BastoPowAPI: two ints that reflective serialization writes under their field
 * names userId and subscriptionType.
 */
package com.quarora.yesbde.api.basictopower;

public class BastoPowData {

    int userId;
    int subscriptionType;

    public BastoPowData(int userId, int subscriptionType) {
        this.userId = userId;
        this.subscriptionType = subscriptionType;
    }
}
