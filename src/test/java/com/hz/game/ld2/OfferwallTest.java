/*
 * Tests the offerwall reward flow against the shared OfferwallServer. Ads are registered with
 * addAd and packages installed through the shadow package manager. Each uid has a file named "ad"
 * plus the uid, holding "id,package;" entries. The tests show that an entry is rewarded and
 * removed only when its package is installed and the server's line for it is well formed. The list
 * test calls the WebView's JavaScript interface directly, and the version test stops the server
 * and starts it again.
 */
package com.hz.game.ld2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.melverio.api.offerwall.AdListActivity;
import com.melverio.api.offerwall.AdReward;
import com.melverio.api.offerwall.AdRewardMulti;
import com.melverio.api.offerwall.AdVersion;
import com.melverio.api.offerwall.Constants;
import com.melverio.api.offerwall.Reward;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.OfferwallServer;

public class OfferwallTest extends LaunchedGame {

	private final Application app = RuntimeEnvironment.getApplication();

	private void install(String... packageNames) {
		for (String name : packageNames) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
	}

	private void writeAdFile(String uid, String content) throws Exception {
		FileOutputStream out = app.openFileOutput("ad" + uid, Context.MODE_PRIVATE);
		out.write(content.getBytes());
		out.close();
	}

	private String readAdFile(String uid) throws Exception {
		// The \A delimiter makes Scanner return the whole file as one token. An empty file has no
		// token, hence the "" branch.
		try (Scanner in = new Scanner(app.openFileInput("ad" + uid)).useDelimiter("\\A")) {
			return in.hasNext() ? in.next() : "";
		}
	}

	@Test
	public void rewardsAtStartReachTheGameAndLeaveTheFiles() throws Exception {
		// 104's package holds a ',' on the server, so its answer line is malformed
		offerwall().addAd(101, "com.hz.game.alpha", 30).addAd(102, "com.hz.game.beta", 20)
				.addAd(103, "com.hz.game.gamma", 10).addAd(104, "com.hz.game.bad,x", 5);
		// gamma is left uninstalled, so ad 103 cannot be rewarded.
		install("com.hz.game.alpha", "com.hz.game.beta", "com.hz.game.bad");
		writeAdFile("1", "101,com.hz.game.alpha;103,com.hz.game.gamma;104,com.hz.game.bad;");
		writeAdFile("2", "102,com.hz.game.beta;");
		// Clears AdRewardMulti's static _instance so that launch creates it again instead of
		// reusing one from an earlier test.
		ReflectionHelpers.setStaticField(AdRewardMulti.class, "_instance", null);

		launch();
		// Rewards arrive in the background, so the test waits for uid 2's 20 coins and then checks
		// that uid 1's 30 coins are already logged.
		await(() -> logs("td01").contains("addCoin 2 20"));

		assertTrue(logs("td01").contains("addCoin 1 30"));
		assertTrue(logs("td01").contains("addCoin 2 20"));
		assertTrue(readAdFile("1").contains("103,com.hz.game.gamma;"));
		assertTrue(readAdFile("1").contains("104,com.hz.game.bad;"));
		// 42 is the length of the two kept entries: "103,com.hz.game.gamma;" has 22 characters and
		// "104,com.hz.game.bad;" has 20, so alpha's entry is gone.
		assertEquals(42, readAdFile("1").length());
		assertEquals("", readAdFile("2"));
	}

	@Test
	public void singleUserRewardsComeBackAndLeaveTheFile() throws Exception {
		offerwall().addAd(105, "com.hz.game.delta", 15).addAd(106, "com.hz.game.bad,y", 5);
		install("com.hz.game.delta", "com.hz.game.bad");
		writeAdFile("5", "105,com.hz.game.delta;106,com.hz.game.bad;");
		List<Reward> rewards = new ArrayList<>();
		CountDownLatch done = new CountDownLatch(1);

		// The latch lets the callback come later, possibly on another thread, and waits up to 10 s
		// before the list is read.
		AdReward.getInstance(app, "5").getRewardPre(list -> {
			rewards.addAll(list);
			done.countDown();
		});

		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(1, rewards.size());
		assertEquals(15, rewards.get(0).getRewardCoin());
		// Only delta is rewarded. The server's package for 106 is malformed, so its entry stays in
		// the file.
		assertEquals(1, rewards.get(0).getRewardReason());
		assertEquals("com.hz.game.delta", rewards.get(0).getRewardGame());
		assertEquals("106,com.hz.game.bad;", readAdFile("5"));
	}

	private WebView webView(AdListActivity list) {
		// Assumes the content root's first child is a layout whose first child is the WebView.
		ViewGroup root = (ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
		return (WebView) root.getChildAt(0);
	}

	@Test
	public void offerwallListLoadsAndAcceptsAnAdOncePerUid() throws Exception {
		install("com.melverio.quiz", "com.myyearbook.chat", "org.other.app");
		GameActivity game = launch();
		TdUtil.freeCoin(game, 2);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(AdListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("uid"));

		AdListActivity list = Robolectric.buildActivity(AdListActivity.class, intent).setup().get();
		WebView web = webView(list);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith(Constants.BASE_URL + "getAdList.php?p="));
		assertTrue(url, url.contains("com.melverio.quiz") && url.contains("com.myyearbook.chat"));
		// Of the three installed packages, only com.melverio.quiz and com.myyearbook.chat appear
		// in the p parameter. The game's own package follows as g.
		assertTrue(url, !url.contains("org.other.app") && url.contains("&g=com.hz.game.ld2&d=") && url.endsWith("2&v=1"));

		Object acca = shadowOf(web).getJavascriptInterface("acca");
		Method acc = acca.getClass().getMethod("acc", int.class, String.class, int.class);
		assertTrue(acc.isAnnotationPresent(JavascriptInterface.class));
		// setAccessible lets the reflective call go through even if the interface's class is not
		// public.
		acc.setAccessible(true);
		acc.invoke(acca, 201, "com.hz.game.epsilon", 1);
		// Accepting the same ad twice must store one entry and show one toast.
		acc.invoke(acca, 201, "com.hz.game.epsilon", 1);

		assertEquals("201,com.hz.game.epsilon;", readAdFile("2"));
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.offerwall_accept_hint), ShadowToast.getTextOfLatestToast());
		// The market link carries a URL-encoded referrer naming offer and ld2.
		assertEquals("market://details?id=com.hz.game.epsilon&referrer=utm_source%3Doffer%26utm_medium%3Dld2"
				+ "%26utm_term%3Dld2%26utm_campaign%3Doffer", shadowOf(list).getNextStartedActivity().getDataString());

		// the same ad accepted on uid 3's list is uid 3's own, in its own file
		TdUtil.freeCoin(game, 3);
		AdListActivity list3 = Robolectric.buildActivity(AdListActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		// The Method taken from uid 2's interface object is invoked on uid 3's object, which
		// shares its class.
		acc.invoke(shadowOf(webView(list3)).getJavascriptInterface("acca"), 201, "com.hz.game.epsilon", 1);
		assertEquals("201,com.hz.game.epsilon;", readAdFile("3"));
		assertEquals("201,com.hz.game.epsilon;", readAdFile("2"));
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void versionComesFromTheServerAndIsZeroWhenItIsDown() throws Exception {
		// isRunning turning false means no version fetch is in flight. Waiting on it before and
		// after launch makes sure the launch's fetch has finished.
		BooleanSupplier fetched = () -> !(Boolean) ReflectionHelpers.getField(AdVersion.getInstance(), "isRunning");
		offerwall().stop();
		try {
			await(fetched);
			launch();
			await(fetched);
			assertEquals(0, TdUtil.getOfferWallVersion());
		} finally {
			// Restarts on the same port because offerwall.url was set only once, with that port.
			offerwall = new OfferwallServer(offerwall.getPort(), 7);
		}
		launch();
		await(fetched);
		assertEquals(7, TdUtil.getOfferWallVersion());
	}
}
