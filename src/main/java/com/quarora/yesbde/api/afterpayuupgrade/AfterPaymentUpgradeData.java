/*
 * Request body carrying a transaction id and a status string, both set by the constructor.
 */
package com.quarora.yesbde.api.afterpayuupgrade;

public class AfterPaymentUpgradeData {


	String txnId,status;
	public AfterPaymentUpgradeData(String txnId, String status) {
		this.txnId = txnId;
		this.status = status;
	}
	}
