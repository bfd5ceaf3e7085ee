package com.quarora.yesbde.api.orgrating;

public class orgRatingList {
}
