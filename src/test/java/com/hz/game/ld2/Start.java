package com.hz.game.ld2;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start (README): GameActivity launched as Android does, landscape, against the
 * offerwall stand-in with a few ads of its own; the log goes to stdout. Runs only when named.
 */
public class Start extends LaunchedGame {

	@Test
	public void startGame() throws Exception {
		ShadowLog.stream = System.out;
		offerwall().addAd(1, "com.hz.game.td", 50).addAd(2, "com.melverio.puzzle", 30);
		launch();
		await(() -> TdUtil.getOfferWallVersion() != 0);
		System.out.println("offerwall version " + TdUtil.getOfferWallVersion());
	}
}
