/*
 * Serves a real PNG from a loopback HttpServer that counts requests, then checks ImageReceiver.
 * The receiver clears the ImageView's background at once and downloads on a thread the test joins.
 * Once the main looper runs, the progress bar is gone and the image is shown. A second receiver
 * for the same URL gets the cached drawable without a download, until clearMap empties the cache.
 */
package com.rentetor.imagelazyload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ImageReceiverTest {

	@Test
	public void imageIsDownloadedOnceCachedAndShown() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("res/drawable/myprogress.png"));
		AtomicInteger downloads = new AtomicInteger();
		// Port 0 lets the system pick a free port, which is read back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			downloads.incrementAndGet();
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
		ListImageActivity activity = Robolectric.buildActivity(ListImageActivity.class).setup().get();
		ImageView image = new ImageView(activity);
		ProgressBar progress = new ProgressBar(activity);
		image.setBackgroundColor(Color.RED);
		image.setVisibility(View.INVISIBLE);
		try {
			ImageReceiver receiver = new ImageReceiver(url, activity, image, progress);
			assertNull(image.getBackground());
			// join waits for the download thread, and idling the main looper then runs the view
			// updates left queued there.
			receiver.join(10000);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.GONE, progress.getVisibility());
			assertEquals(View.VISIBLE, image.getVisibility());
			assertNotNull(image.getDrawable());

			ImageView cached = new ImageView(activity);
			// No join is needed, since the cached drawable is already set when the constructor
			// returns and the counter stays at 1.
			new ImageReceiver(url, activity, cached, new ProgressBar(activity));
			assertEquals(image.getDrawable(), cached.getDrawable());
			assertEquals(1, downloads.get());

			// After clearMap the same URL is fetched again, which raises the count to 2.
			ImageReceiver.clearMap();
			new ImageReceiver(url, activity, new ImageView(activity), new ProgressBar(activity)).join(10000);
			assertEquals(2, downloads.get());
		} finally {
			server.stop(0);
		}
	}
}
