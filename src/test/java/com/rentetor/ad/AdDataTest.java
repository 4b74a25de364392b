/*
 * Checks that Product resolves the three string ids it is given into its name, description and
 * package name, in that order. Also checks that MathUtil.getRandom returns values in [0, max).
 */
package com.rentetor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hz.game.ld2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdDataTest {

	@Test
	public void productReadsItsStringsFromResources() {
		Context ctx = RuntimeEnvironment.getApplication();
		Product product = new Product(ctx, R.drawable.myprogress, R.string.app_name, R.string.nomarket,
				R.string.offerwall_accept_hint);
		assertEquals("LD2", product.getName());
		assertEquals(ctx.getString(R.string.nomarket), product.getDescription());
		assertEquals(ctx.getString(R.string.offerwall_accept_hint), product.getPackageName());
	}

	@Test
	public void randomStaysBelowMax() {
		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < 300; i++) {
			// 300 draws over 3 values should hit each one; a seen size of 3 shows that none is
			// unreachable.
			int r = MathUtil.getRandom(3);
			assertTrue(r >= 0 && r < 3);
			seen.add(r);
		}
		assertEquals(3, seen.size());
	}
}
