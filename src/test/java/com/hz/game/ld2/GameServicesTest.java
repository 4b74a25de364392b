/*
 * Calls the static AdMgr and TdUtil entry points on a launched GameActivity and checks what
 * Android sees: started intents, toasts, dialogs, layout rules and files. nextStarted pops the
 * next intent the application recorded. Each expected start is therefore read in the order the
 * calls made it.
 */
package com.hz.game.ld2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class GameServicesTest extends LaunchedGame {

	private final Application app = RuntimeEnvironment.getApplication();

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void bannerIsPlacedByPosAndHidden() throws Exception {
		GameActivity activity = launch();
		RelativeLayout adview = activity.findViewById(R.id.adview);

		// A second argument of 1 centers the banner at the bottom, 0 aligns it left, and a first
		// argument of 0 hides it.
		AdMgr.enable(activity, 1, 1);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adview.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_HORIZONTAL));
		assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals(View.VISIBLE, adview.getVisibility());

		// The center rule reads 0 after this call, so placing the banner again replaces the
		// earlier rules instead of adding to them.
		AdMgr.enable(activity, 1, 0);
		params = (RelativeLayout.LayoutParams) adview.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_LEFT));
		assertEquals(0, params.getRule(RelativeLayout.CENTER_HORIZONTAL));

		AdMgr.enable(activity, 0, 1);
		assertEquals(View.GONE, adview.getVisibility());
	}

	@Test
	public void rateAndDownloadOpenTheMarket() throws Exception {
		GameActivity activity = launch();
		// onRate returns 1 when the market intent starts. Its second argument picks the page: 0
		// opens ld2 and 1 opens ld.
		assertEquals(1, TdUtil.onRate(activity, 0));
		assertEquals(Uri.parse("market://details?id=com.hz.game.ld2"), nextStarted().getData());
		assertEquals(1, TdUtil.onRate(activity, 1));
		assertEquals(Uri.parse("market://details?id=com.hz.game.ld"), nextStarted().getData());
		TdUtil.freeDownload(activity, "market://details?id=com.hz.game.x");
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
	}

	@Test
	public void withNothingToHandleTheIntentTheNomarketToastShows() throws Exception {
		GameActivity activity = launch();
		// checkActivities(true) makes the shadow refuse intents that no activity resolves, so both
		// calls fail. The idle runs queued work before the two toasts, one per failed call, are
		// counted.
		shadowOf(app).checkActivities(true);
		assertEquals(0, TdUtil.onRate(activity, 0));
		TdUtil.freeDownload(activity, "market://details?id=com.hz.game.x");
		idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.nomarket), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareAttachesThePictureWhenStorageIsMounted() throws Exception {
		GameActivity activity = launch();
		// Deleting the picture first makes its later length a sign that onShare copied the asset.
		File picture = new File(TdUtil.XCH_PATH);
		picture.delete();
		try {
			// Mounted storage gives a JPEG share with the copied file attached; unmounted storage
			// gives plain text with no stream.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			TdUtil.onShare(activity);
			Intent send = nextStarted();
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("image/jpeg", send.getType());
			assertEquals(Uri.parse("file://" + TdUtil.XCH_PATH), send.getParcelableExtra(Intent.EXTRA_STREAM));
			assertEquals(app.getString(R.string.recommend_content, "LD2", Build.MODEL, "com.hz.game.ld2"),
					send.getStringExtra(Intent.EXTRA_TEXT));
			assertEquals(activity.getAssets().open("resource/xch.jpg").available(), picture.length());

			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
			TdUtil.onShare(activity);
			send = nextStarted();
			assertEquals("text/plain", send.getType());
			assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		} finally {
			// The folder can only be deleted once the file inside it is gone, hence this order.
			picture.delete();
			picture.getParentFile().delete();
		}
	}

	@Test
	public void promptShowsTheClientsDialog() throws Exception {
		TdUtil.prompt(launch());
		idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void moreGamesClearTheHighlight() throws Exception {
		GameActivity activity = launch();
		// The highlight reads 1 before onMore opens the market search and 0 after. The space in
		// the query is sent as %20.
		assertEquals(1, TdUtil.isMoreHighlighted(activity));
		TdUtil.onMore(activity, "hz game");
		assertEquals(Uri.parse("market://search?q=hz%20game"), nextStarted().getData());
		assertEquals(0, TdUtil.isMoreHighlighted(activity));
	}

	@Test
	public void analyticsSessionQueuesAndDispatchesEvents() throws Exception {
		launch();
		// The first dispatch sends the queued event as level/win/3/120 and the second finds the
		// queue empty. Stopping the launched controller then ends the session.
		TdUtil.trackEvent("level", "win", "3", 120);
		TdUtil.dispatch();
		TdUtil.dispatch();
		launched.get(0).pause().stop();
		assertEquals(List.of("session started UA-XXXXXXXX-X", "dispatch [level/win/3/120]", "dispatch []", "session stopped"),
				logs("analytics"));
	}

	@Test
	public void earlierGameIsFoundInAnyCase() throws Exception {
		GameActivity activity = launch();
		assertEquals(0, TdUtil.isLd1Installed(activity));
		PackageInfo info = new PackageInfo();
		// An upper-case package name still counts, so the lookup ignores case.
		info.packageName = "COM.HZ.GAME.LD";
		shadowOf(app.getPackageManager()).installPackage(info);
		assertEquals(1, TdUtil.isLd1Installed(activity));
	}
}
