/*
 * Request body for a sponsorship submission, with twelve string fields, each copied from one of
 * the constructor's twelve arguments.
 */
package com.quarora.yesbde.api.Sponsor;

public class SponsorData {

    String type, businessName, contactPerson, designation, phoneNo, userId,
            prizeName, prizeDesc, prizeMRP, preferredDate,
            businessWebsite, prizeFrom;

    public SponsorData(String type, String businessName, String contactPerson, String designation,
                       String phoneNo, String userId, String prizeName, String prizeDesc, String prizeMRP,
                       String preferredDate, String purchaseFrom, String businessWebsite) {

        this.type = type;
        this.businessName = businessName;
        this.contactPerson = contactPerson;
        this.designation = designation;
        this.phoneNo = phoneNo;
        this.userId = userId;
        this.prizeName = prizeName;
        this.prizeDesc = prizeDesc;
        this.prizeMRP = prizeMRP;
        this.preferredDate = preferredDate;
        this.businessWebsite = businessWebsite;
        // The purchaseFrom argument is stored as prizeFrom. It comes before businessWebsite in the
        // parameter list, while the field declarations put it last. Callers must pass values in
        // parameter order, or the website and purchase source end up swapped.
        this.prizeFrom = purchaseFrom;
    }
}
