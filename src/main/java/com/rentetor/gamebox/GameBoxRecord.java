/*
 * Holds one leaderboard entry; rank is left unset by both constructors and is filled by the code
 * that parses server replies.
 */
package com.rentetor.gamebox;

public class GameBoxRecord
{
	public String	name;
	public int		score;
	public int		rank;
	public String	imei;
	public String	locale;

	public GameBoxRecord(String name, int score, String imei, String locale)
	{
		this.name = name;
		this.score = score;
		this.imei = imei;
		this.locale = locale;
	}

	public GameBoxRecord()
	{
	}
}
