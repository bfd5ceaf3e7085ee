package com.quarora.yesbde.api.districtlist;

public class DistrictList {
}
