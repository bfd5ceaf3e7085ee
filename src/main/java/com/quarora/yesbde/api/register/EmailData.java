/*
 * Holds no fields; only a no-argument constructor is declared.
 */
package com.quarora.yesbde.api.register;

public class EmailData {

    public EmailData() {
    }
}
