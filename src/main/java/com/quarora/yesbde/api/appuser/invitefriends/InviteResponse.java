/*
 * Holds the yesbdeInvitation response. Gson copies six string keys into the fields, which are
 * public yet also wrapped by plain getters and setters, and absent keys stay null.
 */
package com.quarora.yesbde.api.appuser.invitefriends;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteResponse {

    @SerializedName("inviteMsg")
    @Expose
    public String inviteMsg;

    /**
     * Each inviteFriends variant is an independent String, and no code here relates them or checks
     * that all three arrived.
     */
    @SerializedName("inviteFriends10")
    @Expose
    public String inviteFriends10;

    @SerializedName("inviteFriends25")
    @Expose
    public String inviteFriends25;

    @SerializedName("inviteFriends100")
    @Expose
    public String inviteFriends100;

    /**
     * This is typed as a String, so arithmetic needs parsing first. Gson also accepts a bare JSON
     * number here and stores its text.
     */
    @SerializedName("referralBonusAmt")
    @Expose
    public String referralBonusAmt;

    @SerializedName("userInvitationMsg")
    @Expose
    public String userInvitationMsg;

    public String getReferralBonusAmt() {
        return referralBonusAmt;
    }

    public void setReferralBonusAmt(String referralBonusAmt) {
        this.referralBonusAmt = referralBonusAmt;
    }

    public String getUserInvitationMsg() {
        return userInvitationMsg;
    }

    public void setUserInvitationMsg(String userInvitationMsg) {
        this.userInvitationMsg = userInvitationMsg;
    }

    public String getInviteFriends10() {
        return inviteFriends10;
    }

    public void setInviteFriends10(String inviteFriends10) {
        this.inviteFriends10 = inviteFriends10;
    }

    public String getInviteFriends25() {
        return inviteFriends25;
    }

    public void setInviteFriends25(String inviteFriends25) {
        this.inviteFriends25 = inviteFriends25;
    }

    public String getInviteMsg() {
        return inviteMsg;
    }

    public void setInviteMsg(String inviteMsg) {
        this.inviteMsg = inviteMsg;
    }

    public String getInviteFriends100() {
        return inviteFriends100;
    }

    public void setInviteFriends100(String inviteFriends100) {
        this.inviteFriends100 = inviteFriends100;
    }

}
