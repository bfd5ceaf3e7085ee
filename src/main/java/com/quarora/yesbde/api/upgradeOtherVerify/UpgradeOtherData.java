/*
 * Request body for the upgrade check; the converter writes the fields under their own names,
 * registerId and userId.
 */
package com.quarora.yesbde.api.upgradeOtherVerify;

public class UpgradeOtherData {
    String registerId;
    int userId;

    public UpgradeOtherData(int userId, String registerId) {
        this.registerId = registerId;
        this.userId = userId;
    }
}
