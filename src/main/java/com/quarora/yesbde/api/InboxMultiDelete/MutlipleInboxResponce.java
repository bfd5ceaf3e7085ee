/*
 * Empty type with no fields or methods, so an instance carries no data.
 */
package com.quarora.yesbde.api.InboxMultiDelete;

public class MutlipleInboxResponce {
}
