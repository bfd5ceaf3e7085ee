/*
 * Request body for GcmAPI that holds three string ids and an int userId, all set by the
 * constructor.
 */
package com.quarora.yesbde.api.gcm;

public class GcmData {

     String deviceId,tokenId,gcmId;
     int userId;

    /**
     * The three String parameters share a type, so callers must pass them in the order deviceId,
     * tokenId, gcmId, or the values land in the wrong fields.
     */
    public GcmData(String deviceId, String tokenId, String gcmId, int userId) {
        this.deviceId = deviceId;
        this.tokenId = tokenId;
        this.gcmId = gcmId;
        this.userId = userId;
    }
}
