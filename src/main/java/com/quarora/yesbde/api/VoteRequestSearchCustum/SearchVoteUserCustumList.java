/*
 * Model for one user entry in the search response. Each field is bound to a JSON key by
 * @SerializedName and marked @Expose, and each has a plain getter and setter.
 */
package com.quarora.yesbde.api.VoteRequestSearchCustum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchVoteUserCustumList {

	/**
	 * showSponsorIcon, reqSend and limtOver arrive as strings rather than booleans, so their
	 * meaning lies entirely in the text the response sends.
	 */
	@SerializedName("showSponsorIcon")
	@Expose
	private String showSponsorIcon;
	
	@SerializedName("firstName")
	@Expose
	private String firstName;
	
	@SerializedName("lastName")
	@Expose
	private String lastName;
	/**
	 * This is a boxed Double, so a missing or null starRating stays null, and unboxing the value
	 * from getStarRating without a check throws a NullPointerException.
	 */
	@SerializedName("starRating")
	@Expose
	private Double starRating; 
	@SerializedName("city")
	@Expose
	private String city;
	@SerializedName("countryCode")
	@Expose
	private String countryCode;
	@SerializedName("userPhotoUrlLow")
	@Expose
	private String userPhotoUrlLow;
	@SerializedName("userPhotoUrl")
	@Expose
	private String userPhotoUrl;
	@SerializedName("flagPath")
	@Expose
	private String flagPath;
	/**
	 * This is a primitive int, so it stays 0 when the response omits userId, and a JSON null here
	 * cannot be stored.
	 */
	@SerializedName("userId")
	@Expose
	private int userId;
	
	@SerializedName("reqSend")
	@Expose
	private String reqSend;
	
	@SerializedName("limtOver")
	@Expose
	private String limtOver;

	/**
	 * This is a primitive boolean, so it reads false when the response leaves out onlineStatus.
	 */
	@SerializedName("onlineStatus")
	@Expose
	private boolean onlineStatus;

	public String getShowSponsorIcon() {
		return showSponsorIcon;
	}

	public void setShowSponsorIcon(String showSponsorIcon) {
		this.showSponsorIcon = showSponsorIcon;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public Double getStarRating() {
		return starRating;
	}

	public void setStarRating(Double starRating) {
		this.starRating = starRating;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getUserPhotoUrlLow() {
		return userPhotoUrlLow;
	}

	public void setUserPhotoUrlLow(String userPhotoUrlLow) {
		this.userPhotoUrlLow = userPhotoUrlLow;
	}

	public String getUserPhotoUrl() {
		return userPhotoUrl;
	}

	public void setUserPhotoUrl(String userPhotoUrl) {
		this.userPhotoUrl = userPhotoUrl;
	}

	public String getFlagPath() {
		return flagPath;
	}

	public void setFlagPath(String flagPath) {
		this.flagPath = flagPath;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getReqSend() {
		return reqSend;
	}

	public void setReqSend(String reqSend) {
		this.reqSend = reqSend;
	}

	public String getLimtOver() {
		return limtOver;
	}

	public void setLimtOver(String limtOver) {
		this.limtOver = limtOver;
	}

	public boolean isOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(boolean onlineStatus) {
		this.onlineStatus = onlineStatus;
	}
}
