/*
 * Talks to a leaderboard server over HTTP POST and keeps the player's name, best score and submit
 * flag in default preferences. The private getRecord, getRank and addRecord post form fields to
 * one server page each and return the raw reply body: "err" on any status other than 200, or an
 * empty string when the reply has no entity. The public wrappers check that body for a "rank:" or
 * "records:" prefix and parse what follows, turning any other reply into an IOException. Each
 * request builds its own client and shuts its connection manager down afterwards, so no state is
 * shared between calls.
 */
package com.rentetor.gamebox;

import android.content.Context;

import com.rentetor.logger.LoggerFactory;
import com.rentetor.util.StringUtil;
import com.rentetor.util.preference.DefaultPreferenceUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class GameBoxUtil
{
	/**
	 * Preference keys for the stored name, best score and submit flag.
	 */
	public static final String	HIGH_SCORE			= "high_score";
	public static final String	HIGH_SCORE_NAME		= "high_score_name";
	public static final String	SUBMIT_HIGHSCORE	= "submit_highscore";

	/**
	 * Prefixes a good server reply must start with; "err" and empty replies lack them and are
	 * rejected by the wrappers.
	 */
	private static final String	RANK_PREFIX			= "rank:";
	private static final String	RECORDS_PREFIX		= "records:";

	/** The server's page; its host is the gamebox.host setting, read on each call. */
	private static String pageUrl(String page)
	{
		// Falls back to a fixed address when the property is unset.
		return "http://" + System.getProperty("gamebox.host", "203.0.113.10") + "/gamebox/apkgame/" + page;
	}

	/**
	 * Posts table, startnum and countnum to getrecord.php and returns the body text unparsed;
	 * getGameBoxRecords does the parsing.
	 */
	public static String getRecord(String table, int start, int count) throws IOException
	{
		final String url = pageUrl("getrecord.php");
		final String CHARSET = "UTF-8";

		HttpClient httpclient = new DefaultHttpClient();
		String retstr = "";
		ArrayList<NameValuePair> pairList = new ArrayList<NameValuePair>();
		pairList.add(new BasicNameValuePair("table", table));
		pairList.add(new BasicNameValuePair("startnum", String.valueOf(start)));
		pairList.add(new BasicNameValuePair("countnum", String.valueOf(count)));
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(new UrlEncodedFormEntity(pairList, CHARSET));

		try
		{
			HttpResponse response = httpclient.execute(httpPost);
			StatusLine status = response.getStatusLine();
			int statusCode = status.getStatusCode();
			if (statusCode != HttpStatus.SC_OK)
			{
				LoggerFactory.logger.error(GameBoxUtil.class, "getrecord response failed code and reason:["
						+ status.getStatusCode() + "] " + status.getReasonPhrase());
				retstr = "err";
			} else
			{
				HttpEntity entity = response.getEntity();
				if (entity != null)
				{
					retstr = EntityUtils.toString(entity, CHARSET);
				}
			}
		}
		finally
		{
			// Runs even when execute throws, so the connections are released before the
			// IOException reaches the caller.
			httpclient.getConnectionManager().shutdown();
		}
		return retstr;
	}

	private static String getRank(String table, int score) throws IOException
	{
		final String url = pageUrl("getrank.php");
		final String CHARSET = "UTF-8";

		HttpClient httpclient = new DefaultHttpClient();
		String retstr = "";
		ArrayList<NameValuePair> pairList = new ArrayList<NameValuePair>();
		pairList.add(new BasicNameValuePair("table", table));
		pairList.add(new BasicNameValuePair("scorevar", String.valueOf(score)));
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(new UrlEncodedFormEntity(pairList, CHARSET));

		try
		{
			HttpResponse response = httpclient.execute(httpPost);
			StatusLine status = response.getStatusLine();
			int statusCode = status.getStatusCode();
			if (statusCode != HttpStatus.SC_OK)
			{
				LoggerFactory.logger.error(GameBoxUtil.class, "getrecord response failed code and reason:["
						+ status.getStatusCode() + "] " + status.getReasonPhrase());
				retstr = "err";
			} else
			{
				HttpEntity entity = response.getEntity();
				if (entity != null)
				{
					retstr = EntityUtils.toString(entity, CHARSET);
				}
			}
		}
		finally
		{
			httpclient.getConnectionManager().shutdown();
		}
		return retstr;
	}

	/**
	 * Asks the server where a score would rank; a reply of "rank: 12" gives 12, since the digits
	 * are trimmed before parsing.
	 */
	public static int getRankByScore(String table, int score) throws IOException
	{
		String retstr = getRank(table, score);
		// Unlike the record list, the body is not trimmed first, so the reply must begin exactly
		// with the prefix.
		if (!retstr.startsWith(RANK_PREFIX))
		{
			throw new IOException("not startwith rank:");
		}

		try
		{
			return Integer.parseInt(retstr.substring(RANK_PREFIX.length()).trim());
		}
		catch (NumberFormatException e)
		{
			// A bad number is rethrown as IOException, so callers handle a single exception type
			// for every bad reply.
			throw new IOException("NumberFormatException");
		}
	}

	/**
	 * Expects "records:" followed by ";"-separated "name:score:locale" entries; with start 10,
	 * "records:amy:120:en;bob:90:fr" gives amy rank 11 and bob rank 12.
	 */
	public static GameBoxRecord[] getGameBoxRecords(String table, int start, int count) throws IOException
	{
		String retstr = getRecord(table, start, count).trim();
		if (!retstr.startsWith(RECORDS_PREFIX))
		{
			throw new IOException("not startwith records:");
		}

		retstr = retstr.substring(RECORDS_PREFIX.length());
		GameBoxRecord[] records;
		// Nothing after the prefix means an empty board, returned as a zero-length array instead
		// of null.
		if (StringUtil.isEmpty(retstr))
		{
			records = new GameBoxRecord[0];
		}
		else
		{
			String[] strRecords = retstr.split(";");
			records = new GameBoxRecord[strRecords.length];
			for (int i = 0; i < strRecords.length; i++)
			{
				// A name or locale containing ":" yields more than three parts, so that entry is
				// skipped like any other malformed one.
				String[] items = strRecords[i].trim().split(":");
				if (items.length == 3)
				{
					GameBoxRecord gameBoxRecord = new GameBoxRecord();
					gameBoxRecord.name = items[0].trim();
					try
					{
						gameBoxRecord.score = Integer.parseInt(items[1].trim());
					}
					catch (NumberFormatException e)
					{
						// Skipped entries leave a null slot in the array, so callers must check
						// each element.
						continue;
					}
					gameBoxRecord.locale = items[2].trim();
					// Rank comes from the entry's position, not from how many entries parsed, so
					// start is a zero-based offset and a skipped slot does not shift later ranks.
					gameBoxRecord.rank = start + i + 1;
					records[i] = gameBoxRecord;
				}
			}
		}

		return records;
	}

	/**
	 * Posts the player's table, name, score, imei and locale to addrecord.php and returns the body
	 * text unparsed.
	 */
	private static String addRecord(String table, String name, int score, String imei, String locale) throws IOException
	{
		final String url = pageUrl("addrecord.php");
		final String CHARSET = "UTF-8";

		HttpClient httpclient = new DefaultHttpClient();
		String retstr = "";

		ArrayList<NameValuePair> pairList = new ArrayList<NameValuePair>();
		pairList.add(new BasicNameValuePair("table", table));
		pairList.add(new BasicNameValuePair("name", name));
		pairList.add(new BasicNameValuePair("scorevar", String.valueOf(score)));
		pairList.add(new BasicNameValuePair("imei", imei));
		pairList.add(new BasicNameValuePair("locale", locale));

		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(new UrlEncodedFormEntity(pairList, CHARSET));

		try
		{
			HttpResponse response = httpclient.execute(httpPost);
			StatusLine status = response.getStatusLine();
			int statusCode = status.getStatusCode();
			if (statusCode != HttpStatus.SC_OK)
			{
				LoggerFactory.logger.error(GameBoxUtil.class, "getrecord response failed code and reason:["
						+ status.getStatusCode() + "] " + status.getReasonPhrase());
				retstr = "err";
			} else
			{
				HttpEntity entity = response.getEntity();
				if (entity != null)
				{
					// No charset is passed here, so the body is decoded with the charset the
					// response declares, or ISO-8859-1 when it declares none.
					retstr = EntityUtils.toString(entity);
				}
			}
		}
		finally
		{
			httpclient.getConnectionManager().shutdown();
		}
		return retstr;
	}

	/**
	 * Submits a score and returns the rank the server reports for it, read from a "rank:N" reply
	 * the same way getRankByScore reads it.
	 */
	public static int addGameBoxRecord(String table, String name, int score, String imei, String locale)
			throws IOException
	{
		String retstr = addRecord(table, name, score, imei, locale);
		if (!retstr.startsWith(RANK_PREFIX))
		{
			throw new IOException("not startwith rank:");
		}
		try
		{
			return Integer.parseInt(retstr.substring(RANK_PREFIX.length()).trim());
		}
		catch (NumberFormatException e)
		{
			throw new IOException("NumberFormatException");
		}
	}

	/**
	 * Reads and writes local player state; the defaults are an empty name, a score of 0 and
	 * submitting switched off.
	 */
	public static String getName(Context ctx)
	{
		return DefaultPreferenceUtil.getString(ctx, HIGH_SCORE_NAME, "");
	}

	public static void setName(Context ctx, String name)
	{
		DefaultPreferenceUtil.setString(ctx, HIGH_SCORE_NAME, name);
	}

	public static int getStoredScore(Context ctx)
	{
		return DefaultPreferenceUtil.getInt(ctx, HIGH_SCORE, 0);
	}

	public static void setStoredScore(Context ctx, int score)
	{
		DefaultPreferenceUtil.setInt(ctx, HIGH_SCORE, score);
	}

	public static boolean isSubmitHighscore(Context ctx)
	{
		return DefaultPreferenceUtil.getBoolean(ctx, SUBMIT_HIGHSCORE, false);
	}

	public static void setSubmitHighscore(Context ctx, boolean value)
	{
		DefaultPreferenceUtil.setBoolean(ctx, SUBMIT_HIGHSCORE, value);
	}
}
