/*
 * Stand-in for the billing library's response handler: it hands the store's answers to the
 * registered observer, on the observer's Handler. Only the billing stand-in and a test's own call
 * give it answers; no store is reached.
 */
package com.droidhang.billing.impl;

import com.droidhang.billing.request.RequestPurchase;
import com.droidhang.billing.security.VerifiedPurchase;

import java.util.function.Consumer;

public class ResponseHandler {

	private static PurchaseObserver sObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sObserver = observer;
	}

	public static void checkBillingSupportedResponse(boolean supported) {
		deliver(observer -> observer.onBillingSupported(supported));
	}

	public static void purchaseResponse(VerifiedPurchase purchase) {
		deliver(observer -> observer.onPurchaseStateChange(purchase));
	}

	public static void responseCodeReceived(RequestPurchase request, Consts.ResponseCode responseCode) {
		deliver(observer -> observer.onRequestPurchaseResponse(request, responseCode));
	}

	private static synchronized void deliver(Consumer<PurchaseObserver> answer) {
		final PurchaseObserver observer = sObserver;
		if (observer != null) {
			observer.post(() -> answer.accept(observer));
		}
	}
}
