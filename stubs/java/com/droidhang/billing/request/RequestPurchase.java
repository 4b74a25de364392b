/* Stand-in for the billing library's purchase request. */
package com.droidhang.billing.request;

public class RequestPurchase {

	public final String productId;
	public final String developerPayload;

	public RequestPurchase(String productId, String developerPayload) {
		this.productId = productId;
		this.developerPayload = developerPayload;
	}
}
