/*
 * Holds one prize entry of the list returned by the prizes endpoint, since PrizeList deserializes
 * its todayPrizeList array into instances of this class. Gson fills each field from the JSON key
 * named in its @SerializedName, so a Java field can be renamed freely but the annotation string
 * must keep matching the server. Every getter returns the stored value unchanged and every setter
 * overwrites it, with no validation and no derived values.
 */
package com.quarora.yesbde.api.prizes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the implicit no-arg constructor and then sets fields reflectively,
 * so a key missing from the JSON leaves its field at the Java default: false for booleans, 0 for
 * ints and null for strings.
 */
public class PrizesList {

    @SerializedName("eligible")
    @Expose
    private boolean eligible;

    @SerializedName("luckyDonor")
    @Expose
    private boolean luckyDonor;

    @SerializedName("participated")
    @Expose
    private boolean participated;

    /**
     * prizeCategory and prizeCategoryDesc arrive as two separate strings, and nothing in this
     * class checks that they agree with each other.
     */
    @SerializedName("prizeCategory")
    @Expose
    private String prizeCategory;

    @SerializedName("prizeCategoryDesc")
    @Expose
    private String prizeCategoryDesc;

    /**
     * prizeId and productId are primitive ints, so an omitted key yields 0, which callers cannot
     * tell apart from a real id of 0. A value that does not parse as an integer makes
     * deserialization of the whole response fail.
     */
    @SerializedName("prizeId")
    @Expose
    private int prizeId;

    @SerializedName("productId")
    @Expose
    private int productId;

    /**
     * The sku fields hold a code, an image address and two descriptions as plain strings, and
     * skuImageUrl is not checked to be a well-formed URL.
     */
    @SerializedName("skuCode")
    @Expose
    private String skuCode;


    @SerializedName("skuImageUrl")
    @Expose
    private String skuImageUrl;

    @SerializedName("skuLongDesc")
    @Expose
    private String skuLongDesc;

    @SerializedName("skuShortDesc")
    @Expose
    private String skuShortDesc;

    /**
     * The field and its JSON key share the spelling sponsorBanneUrl, so renaming the Java field is
     * harmless, but changing the annotation string breaks the mapping to the server's key.
     */
    @SerializedName("sponsorBanneUrl")
    @Expose
    private String sponsorBanneUrl;

    /**
     * The sponsor link fields are kept exactly as received and are each null when their key is
     * missing, so code that opens them must handle null.
     */
    @SerializedName("sponsorFbLink")
    @Expose
    private String sponsorFbLink;


    @SerializedName("sponsorLinkedInLink")
    @Expose
    private String sponsorLinkedInLink;


    @SerializedName("sponsorLogoUrl")
    @Expose
    private String sponsorLogoUrl;

    /**
     * sponsorName, sponsorTxtMsg and sponsorType are free strings, and no set of allowed values is
     * enforced here.
     */
    @SerializedName("sponsorName")
    @Expose
    private String sponsorName;

    @SerializedName("sponsorTwitterLink")
    @Expose
    private String sponsorTwitterLink;

    @SerializedName("sponsorTxtMsg")
    @Expose
    private String sponsorTxtMsg;

    @SerializedName("sponsorType")
    @Expose
    private String sponsorType;

    /**
     * sponsorUserId is the only numeric sponsor field, so it defaults to 0 rather than null when
     * the key is absent.
     */
    @SerializedName("sponsorUserId")
    @Expose
    private int sponsorUserId;

    @SerializedName("sponsorWebsiteLink")
    @Expose
    private String sponsorWebsiteLink;

    /**
     *
     * @return
     * The skuImageUrl
     */
    public String getSkuImageUrl() {
        // Accessors appear in an order unrelated to the field order, and each one reads or writes
        // only its own field.
        return skuImageUrl;
    }

    /**
     *
     * @param skuImageUrl
     * The skuImageUrl
     */
    public void setSkuImageUrl(String skuImageUrl) {
        this.skuImageUrl = skuImageUrl;
    }

    /**
     *
     * @return
     * The sponsorUserId
     */
    public int getSponsorUserId() {
        return sponsorUserId;
    }

    /**
     *
     * @param sponsorUserId
     * The sponsorUserId
     */
    public void setSponsorUserId(int sponsorUserId) {
        this.sponsorUserId = sponsorUserId;
    }

    /**
     *
     * @return
     * The participated
     */
    public boolean isParticipated() {
        // The boolean properties use the is prefix for their getters, which matches the bean
        // naming that tools reading getters expect.
        return participated;
    }

    /**
     *
     * @param participated
     * The participated
     */
    public void setParticipated(boolean participated) {
        this.participated = participated;
    }


    /**
     *
     * @return
     * The sponsorName
     */
    public String getSponsorName() {
        return sponsorName;
    }

    /**
     *
     * @param sponsorName
     * The sponsorName
     */
    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    /**
     *
     * @return
     * The skuLongDesc
     */
    public String getSkuLongDesc() {
        return skuLongDesc;
    }

    /**
     *
     * @param skuLongDesc
     * The skuLongDesc
     */
    public void setSkuLongDesc(String skuLongDesc) {
        this.skuLongDesc = skuLongDesc;
    }

    /**
     *
     * @return
     * The sponsorBanneUrl
     */
    public String getSponsorBanneUrl() {
        return sponsorBanneUrl;
    }

    /**
     *
     * @param sponsorBanneUrl
     * The sponsorBanneUrl
     */
    public void setSponsorBanneUrl(String sponsorBanneUrl) {
        this.sponsorBanneUrl = sponsorBanneUrl;
    }

    /**
     *
     * @return
     * The prizeId
     */
    public int getPrizeId() {
        return prizeId;
    }

    /**
     *
     * @param prizeId
     * The prizeId
     */
    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }

    /**
     *
     * @return
     * The eligible
     */
    public boolean isEligible() {
        return eligible;
    }

    /**
     *
     * @param eligible
     * The eligible
     */
    public void setEligible(boolean eligible) {
        this.eligible = eligible;
    }

    /**
     *
     * @return
     * The sponsorLogoUrl
     */
    public String getSponsorLogoUrl() {
        return sponsorLogoUrl;
    }

    /**
     *
     * @param sponsorLogoUrl
     * The sponsorLogoUrl
     */
    public void setSponsorLogoUrl(String sponsorLogoUrl) {
        this.sponsorLogoUrl = sponsorLogoUrl;
    }

    /**
     *
     * @return
     * The sponsorTwitterLink
     */
    public String getSponsorTwitterLink() {
        return sponsorTwitterLink;
    }

    /**
     *
     * @param sponsorTwitterLink
     * The sponsorTwitterLink
     */
    public void setSponsorTwitterLink(String sponsorTwitterLink) {
        this.sponsorTwitterLink = sponsorTwitterLink;
    }

    /**
     *
     * @return
     * The luckyDonor
     */
    public boolean isLuckyDonor() {
        return luckyDonor;
    }

    /**
     *
     * @param luckyDonor
     * The luckyDonor
     */
    public void setLuckyDonor(boolean luckyDonor) {
        this.luckyDonor = luckyDonor;
    }

    /**
     *
     * @return
     * The productId
     */
    public int getProductId() {
        return productId;
    }

    /**
     *
     * @param productId
     * The productId
     */
    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     *
     * @return
     * The sponsorType
     */
    public String getSponsorType() {
        return sponsorType;
    }

    /**
     *
     * @param sponsorType
     * The sponsorType
     */
    public void setSponsorType(String sponsorType) {
        this.sponsorType = sponsorType;
    }

    /**
     *
     * @return
     * The prizeCategory
     */
    public String getPrizeCategory() {
        return prizeCategory;
    }

    /**
     *
     * @param prizeCategory
     * The prizeCategory
     */
    public void setPrizeCategory(String prizeCategory) {
        this.prizeCategory = prizeCategory;
    }

    /**
     *
     * @return
     * The skuShortDesc
     */
    public String getSkuShortDesc() {
        return skuShortDesc;
    }

    /**
     *
     * @param skuShortDesc
     * The skuShortDesc
     */
    public void setSkuShortDesc(String skuShortDesc) {
        this.skuShortDesc = skuShortDesc;
    }

    /**
     *
     * @return
     * The sponsorTxtMsg
     */
    public String getSponsorTxtMsg() {
        return sponsorTxtMsg;
    }

    /**
     *
     * @param sponsorTxtMsg
     * The sponsorTxtMsg
     */
    public void setSponsorTxtMsg(String sponsorTxtMsg) {
        this.sponsorTxtMsg = sponsorTxtMsg;
    }

    /**
     *
     * @return
     * The sponsorLinkedInLink
     */
    public String getSponsorLinkedInLink() {
        return sponsorLinkedInLink;
    }

    /**
     *
     * @param sponsorLinkedInLink
     * The sponsorLinkedInLink
     */
    public void setSponsorLinkedInLink(String sponsorLinkedInLink) {
        this.sponsorLinkedInLink = sponsorLinkedInLink;
    }

    /**
     *
     * @return
     * The prizeCategoryDesc
     */
    public String getPrizeCategoryDesc() {
        return prizeCategoryDesc;
    }

    /**
     *
     * @param prizeCategoryDesc
     * The prizeCategoryDesc
     */
    public void setPrizeCategoryDesc(String prizeCategoryDesc) {
        this.prizeCategoryDesc = prizeCategoryDesc;
    }

    /**
     *
     * @return
     * The sponsorWebsiteLink
     */
    public String getSponsorWebsiteLink() {
        return sponsorWebsiteLink;
    }

    /**
     *
     * @param sponsorWebsiteLink
     * The sponsorWebsiteLink
     */
    public void setSponsorWebsiteLink(String sponsorWebsiteLink) {
        this.sponsorWebsiteLink = sponsorWebsiteLink;
    }

    /**
     *
     * @return
     * The skuCode
     */
    public String getSkuCode() {
        return skuCode;
    }

    /**
     *
     * @param skuCode
     * The skuCode
     */
    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    /**
     *
     * @return
     * The sponsorFbLink
     */
    public String getSponsorFbLink() {
        return sponsorFbLink;
    }

    /**
     *
     * @param sponsorFbLink
     * The sponsorFbLink
     */
    public void setSponsorFbLink(String sponsorFbLink) {
        this.sponsorFbLink = sponsorFbLink;
    }

}
