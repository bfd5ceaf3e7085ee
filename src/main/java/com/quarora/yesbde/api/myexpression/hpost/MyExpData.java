/*
 * Request body for the expression submit; optOut is sent as a String here, while the read response
 * decodes it as a boolean.
 */
package com.quarora.yesbde.api.myexpression.hpost;

public class MyExpData {
    String expressionText;
    String optOut;
    int userId;

    public MyExpData(String expressionText, String optOut, int userId) {
        this.expressionText = expressionText;
        this.optOut = optOut;
        this.userId = userId;
    }
}
