/*
 * Billing observer that turns verified purchases into game items and reports billing support back
 * to GameActivity.
 */
package com.hz.game.ld2;

import android.os.Handler;

import com.droidhang.billing.impl.Consts;
import com.droidhang.billing.impl.PurchaseObserver;
import com.droidhang.billing.request.RequestPurchase;
import com.droidhang.billing.request.RestoreTransactions;
import com.droidhang.billing.security.VerifiedPurchase;

public class Td01PurchaseObserver extends PurchaseObserver{
	
	private GameActivity _activity;

	public Td01PurchaseObserver(GameActivity activity, Handler handler) {
		super(activity, handler);
		_activity = activity;
	}


	@Override
	public void onPurchaseStateChange(VerifiedPurchase vp) {
		// A purchase counts only in the PURCHASED state and only when DataProvider accepts its
		// order id through checkBillID. The developer payload must be a decimal integer, because
		// it is parsed as the file id.
		if(vp.purchaseState == Consts.PurchaseState.PURCHASED){
			if(DataProvider.getDP().checkBillID(vp.orderId)){
				final int fileId = Integer.parseInt(vp.developerPayload);
				final String productId = vp.productId;
				TdUtil.purchaseItem(fileId,productId);
			}
		}
	}

	@Override
	public void onBillingSupported(boolean supported) {
		// Reaches setSupportPurchaseFlag, which shows a toast when billing is unsupported.
		_activity.setSupportPurchaseFlag(supported);
	}


	@Override
	public void onRequestPurchaseResponse(RequestPurchase request,
			Consts.ResponseCode responseCode) {
	}



	@Override
	public void onRestoreTransactionsResponse(RestoreTransactions request,
			Consts.ResponseCode responseCode) {
	}
	

}
