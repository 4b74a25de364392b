/*
 * Drives GameActivity through its lifecycle using LaunchedGame's helpers and judges the effects by
 * the messages logged under the td01, WiEngine and analytics tags. The tests show that the native
 * start waits for a landscape size and happens only once. They also show that resuming needs both
 * onResume and window focus.
 */
package com.hz.game.ld2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

public class GameActivityTest extends LaunchedGame {

	@Test
	public void launchShowsMainWithBannerAndStartsTheGameOnce() throws Exception {
		GameActivity activity = launch();

		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		ViewGroup adview = activity.findViewById(R.id.adview);
		assertTrue(adview.getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, adview.getChildAt(0).getVisibility());
		assertTrue(logs("WiEngine").contains("density 1.0"));
		// Counting instead of using contains proves that the native start ran exactly once during
		// launch.
		assertEquals(1, Collections.frequency(logs("td01"), "nativeStart 0 0"));
		assertTrue(logs("analytics").contains("session started UA-XXXXXXXX-X"));
	}

	@Test
	public void portraitSizesWaitForALandscapeOne() throws Exception {
		View game = build().create().start().resume().get().findViewById(R.id.game);

		// 320x480 is taller than it is wide, so nothing starts. 480x320 then starts the game, and
		// 640x360 must not start it a second time.
		game.layout(0, 0, 320, 480);
		assertFalse(logs("td01").contains("nativeStart 0 0"));
		game.layout(0, 0, 480, 320);
		game.layout(0, 0, 640, 360);
		assertEquals(1, Collections.frequency(logs("td01"), "nativeStart 0 0"));
	}

	@Test
	public void koreanLocaleStartsWithIsKo() throws Exception {
		// Adding the ko qualifier before launch changes the second nativeStart argument from 0 to
		// 1.
		RuntimeEnvironment.setQualifiers("+ko");
		launch();
		assertTrue(logs("td01").contains("nativeStart 0 1"));
	}

	@Test
	public void pauseAndResumeReachTheGameAndTheDirector() throws Exception {
		ActivityController<GameActivity> controller = build().setup().windowFocusChanged(true);
		// Clears the setup logs so the lists below hold only what pausing and resuming produce.
		ShadowLog.clear();

		controller.pause();
		assertEquals(List.of("gamePause"), logs("td01"));
		assertEquals(List.of("paused"), logs("WiEngine"));
		// With focus lost, onResume alone must not resume the game; regaining focus does.
		controller.windowFocusChanged(false).resume();
		assertFalse(logs("td01").contains("gameResume"));
		controller.windowFocusChanged(true);
		assertEquals(List.of("gamePause", "gameResume"), logs("td01"));
		assertEquals(List.of("paused", "resumed"), logs("WiEngine"));
		controller.destroy();
		assertTrue(logs("WiEngine").contains("ended"));
	}
}
