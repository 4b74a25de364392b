/*
 * Checks several util helpers. StringDecoder picks the charset from a CharacterSet id. SuperUtil
 * compares objects field by field, strips phone numbers and caches a device-model check.
 * SuperAssert rejects null or empty arguments, and ThreadUtil.sleep returns early on interruption
 * without leaving the flag set.
 */
package com.rentetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.rentetor.util.StringDecoder.CharacterSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	/**
	 * Pair defines no equals of its own, so a true result for two separate instances can only come
	 * from comparing field values.
	 */
	static class Pair {
		private final int number;
		private final String text;

		Pair(int number, String text) {
			this.number = number;
			this.text = text;
		}
	}

	@Test
	public void stringDecoderDecodesByIdAndFallsBackToTheDefault() throws Exception {
		String text = "h\u00e9llo \u65e5\u672c";
		assertEquals(text, new StringDecoder(CharacterSet.UTF_8, text.getBytes("UTF-8")).getDecodedString());
		String japanese = "\u65e5\u672c\u8a9e";
		assertEquals(japanese, new StringDecoder(CharacterSet.SHIFT_JIS, japanese.getBytes("Shift_JIS")).getDecodedString());
		byte[] latin = "h\u00e9llo".getBytes("ISO-8859-1");
		assertEquals("h\u00e9llo", new StringDecoder(CharacterSet.ISO_8859_1, latin).getDecodedString());
		// Both 999 and ANY_CHARSET decode with the platform default charset, giving the same
		// result as new String(bytes).
		assertEquals(new String(latin), new StringDecoder(999, latin).getDecodedString());
		assertEquals(new String(latin), new StringDecoder(CharacterSet.ANY_CHARSET, latin).getDecodedString());
	}

	@Test
	public void superUtilEqualsComparesFieldValues() {
		assertTrue(SuperUtil.equals(new Pair(1, "a"), new Pair(1, "a")));
		assertFalse(SuperUtil.equals(new Pair(1, "a"), new Pair(2, "a")));
		assertFalse(SuperUtil.equals(new Pair(1, "a"), new Pair(1, null)));
		assertTrue(SuperUtil.equals(null, null));
		assertFalse(SuperUtil.equals(new Pair(1, "a"), null));
		assertFalse(SuperUtil.equals(new Pair(1, "a"), "a"));
	}

	@Test
	public void superUtilKeepsPhoneDigitsAndChecksTheModelOnce() {
		// Spaces, brackets and dashes are dropped while the digits and the leading + are kept;
		// null becomes "".
		assertEquals("+15550109999", SuperUtil.processCellphone("+1 (555) 010-9999"));
		assertEquals("", SuperUtil.processCellphone(null));

		// Resetting to UNDEFINED forces a fresh check. HTC TATTOO gives true, and that value stays
		// cached after the model changes to Pixel, until the next reset.
		SuperUtil.IS_MODEL_TATTOO = SuperUtil.IS_MODEL_TATTOO_UNDEFINED;
		ShadowBuild.setModel("HTC TATTOO");
		assertTrue(SuperUtil.isTattoo());
		ShadowBuild.setModel("Pixel");
		assertTrue(SuperUtil.isTattoo());
		SuperUtil.IS_MODEL_TATTOO = SuperUtil.IS_MODEL_TATTOO_UNDEFINED;
		assertFalse(SuperUtil.isTattoo());
	}

	@Test
	public void superAssertThrowsOnTheFirstNullOrEmpty() {
		SuperAssert.assertNotNull("a", 1);
		SuperAssert.assertNotEmpty("a", "b");
		assertThrows(IllegalArgumentException.class, () -> SuperAssert.assertNotNull("a", null));
		// The cast passes one null argument instead of a null varargs array.
		assertThrows(IllegalArgumentException.class, () -> SuperAssert.assertNotNull((Object) null));
		assertThrows(IllegalArgumentException.class, () -> SuperAssert.assertNotEmpty("a", ""));
		assertThrows(IllegalArgumentException.class, () -> SuperAssert.assertNotEmpty((String) null));
	}

	@Test
	public void threadUtilSleepsAndEndsQuietlyOnInterrupt() {
		long start = System.nanoTime();
		ThreadUtil.sleep(50);
		assertTrue(System.nanoTime() - start >= 50_000_000L);
		Thread.currentThread().interrupt();
		// The pending interrupt must end the 60 s sleep almost at once, within the 10 s bound, and
		// leave the flag cleared.
		ThreadUtil.sleep(60_000);
		assertTrue(System.nanoTime() - start < 10_000_000_000L);
		assertFalse(Thread.interrupted());
	}
}
