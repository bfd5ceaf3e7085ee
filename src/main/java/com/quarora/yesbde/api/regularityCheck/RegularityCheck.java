package com.quarora.yesbde.api.regularityCheck;

public class RegularityCheck {
}
