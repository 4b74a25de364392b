/* Stand-in for the billing library's constants: the values that are used. */
package com.droidhang.billing.impl;

public class Consts {

	public enum PurchaseState {
		PURCHASED
	}

	public enum ResponseCode {
		RESULT_USER_CANCELED
	}
}
