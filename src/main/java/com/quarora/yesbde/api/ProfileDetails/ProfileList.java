package com.quarora.yesbde.api.ProfileDetails;

public class ProfileList {
}
