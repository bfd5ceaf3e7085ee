/*
 * Request body that holds one JSONArray field, CONTACTS, set once by the constructor.
 */
package com.quarora.yesbde.api.InboxMultiDelete;

import org.json.JSONArray;

public class MutlipleInboxData {
    JSONArray CONTACTS;

    public MutlipleInboxData(JSONArray CONTACTS) {

        this.CONTACTS = CONTACTS;
    }
}
