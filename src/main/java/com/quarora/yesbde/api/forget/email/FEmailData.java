/*
 * Request body for FEmailAPI that carries only a registerId string, set by the constructor.
 */
package com.quarora.yesbde.api.forget.email;

public class FEmailData {

     String registerId;

    public FEmailData(String registerId) {
        this.registerId = registerId;
    }
}
