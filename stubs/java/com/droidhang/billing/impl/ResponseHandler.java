/*
 * Stand-in for the billing library's response handler: it hands the store's answers to the
 * registered observer, on the observer's Handler. Only the billing stand-in and a test's own call
 * give it answers; no store is reached.
 */
package com.droidhang.billing.impl;

import com.droidhang.billing.request.RequestPurchase;
import com.droidhang.billing.security.VerifiedPurchase;

public class ResponseHandler {

	private static PurchaseObserver sObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sObserver = observer;
	}

	public static synchronized void checkBillingSupportedResponse(boolean supported) {
		final PurchaseObserver observer = sObserver;
		if (observer != null) {
			observer.post(() -> observer.onBillingSupported(supported));
		}
	}

	public static synchronized void purchaseResponse(VerifiedPurchase purchase) {
		final PurchaseObserver observer = sObserver;
		if (observer != null) {
			observer.post(() -> observer.onPurchaseStateChange(purchase));
		}
	}

	public static synchronized void responseCodeReceived(RequestPurchase request, Consts.ResponseCode responseCode) {
		final PurchaseObserver observer = sObserver;
		if (observer != null) {
			observer.post(() -> observer.onRequestPurchaseResponse(request, responseCode));
		}
	}
}
