/*
 * Drives billing through Shop.purchase and ResponseHandler.purchaseResponse, then checks the
 * billing and td01 logs and the toasts. deliver feeds a verified PURCHASED response and idles, so
 * the main-thread work it causes has run before the asserts.
 */
package com.hz.game.ld2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.droidhang.billing.impl.BillingService;
import com.droidhang.billing.impl.Consts;
import com.droidhang.billing.impl.ResponseHandler;
import com.droidhang.billing.security.VerifiedPurchase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

public class PurchaseTest extends LaunchedGame {

	private static void deliver(String productId, String orderId, String payload) {
		ResponseHandler.purchaseResponse(new VerifiedPurchase(Consts.PurchaseState.PURCHASED, productId, orderId, payload));
		idle();
	}

	@Test
	public void purchaseOnTheStandInGrantsNothing() throws Exception {
		launch();
		// Only the request is logged. With no response delivered, nothing is granted and no toast
		// shows.
		Shop.purchase("com.hz.game.ld2.paid1", "1");
		idle();
		assertEquals(List.of("requestPurchase com.hz.game.ld2.paid1 1"), logs("billing"));
		assertTrue(logs("td01").stream().noneMatch(msg -> msg.startsWith("paidok")));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void purchasedStateGrantsItsItemOncePerOrder() throws Exception {
		launch();
		deliver("com.hz.game.ld2.paid3", "order-1", "7");
		deliver("com.hz.game.ld2.paid3", "order-1", "7");
		deliver("com.hz.game.ld2.paid9", "order-2", "7");
		// Exactly one paidok appears, carrying payload 7 and the 3 of paid3. The repeated order-1
		// and order-2's paid9 grant nothing.
		assertEquals(1, Collections.frequency(logs("td01"), "paidok 7 3"));
		assertEquals(1, logs("td01").stream().filter(msg -> msg.startsWith("paidok")).count());
	}

	@Test
	public void unsupportedBillingToastsAndRefusesLaterPurchases() throws Exception {
		// supported is static, so it is restored in finally for the tests that follow.
		BillingService.supported = false;
		try {
			launch();
			Shop.purchase("com.hz.game.ld2.paid2", "1");
			idle();
		} finally {
			BillingService.supported = true;
		}
		// Two toasts are expected, the latest being the not-supported message, and no purchase
		// request reaches the billing log.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.billing_not_supported_message),
				ShadowToast.getTextOfLatestToast());
		assertTrue(logs("billing").isEmpty());
	}
}
