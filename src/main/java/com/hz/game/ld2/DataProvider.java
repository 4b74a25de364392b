package com.hz.game.ld2;

import java.util.HashSet;
import java.util.Set;

public class DataProvider {

	private static final DataProvider _dp = new DataProvider();

	private final Set<String> _billIds = new HashSet<String>();

	public static DataProvider getDP() {
		return _dp;
	}

	/**
	 * True the first time an order id comes, false after, so a re-sent purchase grants its item
	 * once.
	 */
	public synchronized boolean checkBillID(String orderId) {
		return _billIds.add(orderId);
	}
}
