/*
 * Declares no fields, so Gson keeps nothing from a reply.
 */
package com.quarora.yesbde.api.sentConatct;

public class ContactResponce {
}
