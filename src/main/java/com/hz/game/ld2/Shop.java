/*
 * Static bridge that forwards purchases to the GameActivity stored by init, which must run first.
 */
package com.hz.game.ld2;

public class Shop {
	
	private static GameActivity _activity;
	
	public static void init(final GameActivity activity){
		_activity = activity;
	}
	
	public static void purchase(final String item, String developmentPayload) {
		_activity.purchase(item, developmentPayload);
	}
	
	
}
