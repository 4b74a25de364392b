/*
 * Checks GameBoxUtil against a local GameBoxServer whose host is put in the gamebox.host property
 * before any call. Submitting a record returns its rank, and records come back as GameBoxRecord
 * arrays. A stopped server turns each call into an IOException. The preference test checks the
 * defaults and round-trip of the stored name, score and submit flag.
 */
package com.rentetor.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubs.GameBoxServer;

@RunWith(RobolectricTestRunner.class)
public class GameBoxUtilTest {

	@Test
	public void recordsAndRanksComeFromTheServer() throws Exception {
		GameBoxServer server = new GameBoxServer(0);
		System.setProperty("gamebox.host", server.getHost());
		try {
			// Ranks go by score, highest first. ann's 300 ranks 1 and bob's 100 ranks 2. cy's 200
			// then takes rank 2 and pushes bob to 3, so a score of 150 would rank 3.
			assertEquals(1, GameBoxUtil.addGameBoxRecord("t", "ann", 300, "imei1", "en"));
			assertEquals(2, GameBoxUtil.addGameBoxRecord("t", "bob", 100, "imei2", "fr"));
			assertEquals(2, GameBoxUtil.addGameBoxRecord("t", "cy", 200, "imei3", "ko"));
			assertEquals(3, GameBoxUtil.getRankByScore("t", 150));

			// Arguments 1 and 2 return two records, the second and third ranked, with name, score,
			// locale and rank filled in.
			GameBoxRecord[] records = GameBoxUtil.getGameBoxRecords("t", 1, 2);
			assertEquals(2, records.length);
			assertEquals("cy", records[0].name);
			assertEquals(200, records[0].score);
			assertEquals("ko", records[0].locale);
			assertEquals(2, records[0].rank);
			assertEquals("bob", records[1].name);
			assertEquals(3, records[1].rank);
		} finally {
			server.stop();
		}
	}

	@Test
	public void withNothingListeningEveryCallThrowsIOException() throws Exception {
		GameBoxServer server = new GameBoxServer(0);
		// Stopping the server before use leaves the host pointing at a port with nothing
		// listening.
		server.stop();
		System.setProperty("gamebox.host", server.getHost());
		assertThrows(IOException.class, () -> GameBoxUtil.addGameBoxRecord("t", "ann", 1, "imei", "en"));
		assertThrows(IOException.class, () -> GameBoxUtil.getRankByScore("t", 1));
		assertThrows(IOException.class, () -> GameBoxUtil.getGameBoxRecords("t", 0, 5));
	}

	@Test
	public void preferencesRoundTrip() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Fresh preferences give "", 0 and false as defaults.
		assertEquals("", GameBoxUtil.getName(ctx));
		assertEquals(0, GameBoxUtil.getStoredScore(ctx));
		assertFalse(GameBoxUtil.isSubmitHighscore(ctx));
		GameBoxUtil.setName(ctx, "ann");
		GameBoxUtil.setStoredScore(ctx, 420);
		GameBoxUtil.setSubmitHighscore(ctx, true);
		assertEquals("ann", GameBoxUtil.getName(ctx));
		assertEquals(420, GameBoxUtil.getStoredScore(ctx));
		assertTrue(GameBoxUtil.isSubmitHighscore(ctx));
	}
}
