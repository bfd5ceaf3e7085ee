/*
 * Holds the same three values as the NewTodayAPI form fields, under the same names, in
 * package-private fields with no getters.
 */
package com.quarora.yesbde.api.newToday;

public class NewTodayData {
    String userId;
    String filterBy;
    String filterData;

    public NewTodayData(String userId, String filterBy, String filterData) {
        this.userId = userId;
        this.filterBy = filterBy;
        this.filterData = filterData;
    }
}
