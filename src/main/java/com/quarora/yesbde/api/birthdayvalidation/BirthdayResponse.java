package com.quarora.yesbde.api.birthdayvalidation;

public class BirthdayResponse {
}
