/*
 * Base class for the Robolectric game tests. build makes sure the shared OfferwallServer runs and
 * its base URL is in the offerwall.url property, then records each GameActivity controller for the
 * @After teardown. launch also runs setup, gives window focus and idles the main looper. logs
 * reads back the ShadowLog messages for a tag.
 */
package com.hz.game.ld2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubs.OfferwallServer;

/** Launches GameActivity as Android does (landscape, see robolectric.properties) against the offerwall stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {

	static OfferwallServer offerwall;
	final List<ActivityController<GameActivity>> launched = new ArrayList<>();

	/**
	 * Created once per JVM and shared by every subclass. The property is set before any activity
	 * is built.
	 */
	static synchronized OfferwallServer offerwall() throws IOException {
		if (offerwall == null) {
			offerwall = new OfferwallServer(0, 7);
			System.setProperty("offerwall.url", offerwall.getBaseUrl());
		}
		return offerwall;
	}

	ActivityController<GameActivity> build() throws IOException {
		offerwall();
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
		launched.add(controller);
		return controller;
	}

	GameActivity launch() throws IOException {
		GameActivity activity = build().setup().windowFocusChanged(true).get();
		idle();
		return activity;
	}

	@After
	public void destroyLaunched() {
		for (ActivityController<GameActivity> controller : launched) {
			// Skips controllers that a test has already destroyed itself.
			if (!controller.get().isDestroyed()) {
				controller.destroy();
			}
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until done holds, for 10 s at most. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// 400 rounds of 25 ms give the 10 s bound. On timeout it returns without failing, so the
		// caller's assertions report the miss.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			idle();
		}
	}

	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}
}
