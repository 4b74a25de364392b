/* Stand-in for the billing library's verified purchase, as the store's answer carries it. */
package com.droidhang.billing.security;

import com.droidhang.billing.impl.Consts;

public class VerifiedPurchase {

	public Consts.PurchaseState purchaseState;
	public String productId;
	public String orderId;
	public String developerPayload;

	public VerifiedPurchase(Consts.PurchaseState purchaseState, String productId, String orderId,
			String developerPayload) {
		this.purchaseState = purchaseState;
		this.productId = productId;
		this.developerPayload = developerPayload;
		this.orderId = orderId;
	}
}
