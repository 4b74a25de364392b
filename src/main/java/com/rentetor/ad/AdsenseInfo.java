/*
 * Holds fixed ad-request strings: a client id and a company name, plus the app name, keywords and
 * channel id for glass rain.
 */
package com.rentetor.ad;

public class AdsenseInfo
{
	public static final String	CLIENT_ID				= "YOUR_ADSENSE_CLIENT_ID";
	public static final String	COMPANY_NAME			= "Example Studio";
	public static final String	APP_NAME_GLASSRAIN		= "glass rain";
	public static final String	KEYWORDS_GLASSRAIN		= "glass, rain, physical, game";
	public static final String	CHANNEL_ID_GLASSRAIN	= "YOUR_ADSENSE_CHANNEL_ID";
}
