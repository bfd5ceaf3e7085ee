package com.quarora.yesbde.api.verifyEmail;

/**
 * Has no fields, so Gson parses a reply into it but keeps nothing.
 */
public class VerifyEmailList {
}
