/*
 * Shared separators, endpoint names, local file prefix and field positions for the
 * comma-and-semicolon record formats sent to the server and stored on the device.
 */
package com.melverio.api.offerwall;

public class Constants {

	public static final String LINE_SEPARATOR = ";";
	public static final String ITEM_SEPARATOR = ",";

	/**
	 * Read once at class load; the system property offerwall.url replaces the default base.
	 */
	public static final String BASE_URL = System.getProperty("offerwall.url", "https://offerwall.example/offerwall/");

	/**
	 * Per-user file names are this prefix followed by the uid.
	 */
	public static final String LOCAL_ADFILE = "ad";

	public static final String LIST_PAGE = "getAdList.php";
	public static final String REWARD_PAGE = "getReward.php";
	public static final String VERSION_PAGE = "getVersion.php";

	public static final int LOCAL_FIELD_COUNT = 0; /* count */
	public static final int LOCAL_FIELD_ACTION = 1; /* action */
	public static final int LOCAL_FIELD_GAME = 2; /* game */
	public static final int LOCAL_FIELD = 3; /* length */

	/**
	 * Field positions in a reply row of the single-user format.
	 */
	public static final int RESULT_FIELD_AID = 0; /* aid */
	public static final int RESULT_FIELD_COUNT = 1; /* count */
	public static final int RESULT_FIELD_ACTION = 2; /* action */
	public static final int RESULT_FIELD_GAME = 3; /* game */
	public static final int RESULT_FIELD = 4; /* length */

	public static final int AD_ACTION_DOWNLOAD = 1;
	public static final int AD_ACTION_RATE = 2;
	public static final String uidParam = "uid";
	
	//****************RewardMulti*************
	/* uid */
	public static final int RESULT_FIELD_UID = 4; 
	/**
	 * Row length for the multi-user reply, aid,count,action,game,uid, as AdRewardMulti checks it.
	 */
	public static final int RESULT_FIELD2 = 5; /* length */
	public static final int LOCAL_FIELD_UID = 3; /* uid */
	public static final int LOCAL_FIELD2 = 4; /* length*/
	public static final String REWARD_PAGE2 = "getReward2.php";
	
	/**
	 * Sent as parameter v with each multi-user reward request.
	 */
	public static final String VERSION ="1";
	
	public static final String[] PACKAGE_PREFIX = new String[]{"com.hz.game","com.melverio","com.reverie"};
	
	public static final String[] PACKAGE_PREFIX_2 = new String[]{"com.hz.game","com.melverio","com.reverie","com.myyearbook"};
	
}
