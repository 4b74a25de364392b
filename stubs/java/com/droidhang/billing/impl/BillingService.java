/*
 * Stand-in for the billing library's service: it answers unpaid. After setContext it reports
 * billing supported (unsupported when a test clears the switch); every purchase request is
 * answered RESULT_USER_CANCELED, so nothing is ever bought.
 */
package com.droidhang.billing.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.droidhang.billing.request.RequestPurchase;

public class BillingService {

	/** Only a test sets this to false, to have billing reported unsupported. */
	public static boolean supported = true;

	public void setContext(Context context) {
		final boolean answer = supported;
		new Handler(Looper.getMainLooper()).post(() -> ResponseHandler.checkBillingSupportedResponse(answer));
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		Log.i("billing", "requestPurchase " + productId + " " + developerPayload);
		ResponseHandler.responseCodeReceived(new RequestPurchase(productId, developerPayload),
				Consts.ResponseCode.RESULT_USER_CANCELED);
		return true;
	}
}
