/*
 * Argument guards that throw IllegalArgumentException, with no message, on null references or on
 * strings that StringUtil.isEmpty rejects. The varargs overloads check each element in order and
 * stop at the first failure.
 */
package com.rentetor.util;

public class SuperAssert {

	private SuperAssert() {
	}

	public static void assertNotNull(Object... objs) {
		for (Object temp : objs) {
			assertNotNull(temp);
		}
	}

	public static void assertNotNull(Object obj) {
		if (obj == null)
			throw new IllegalArgumentException();
	}

	public static void assertNotEmpty(String... strs) {
		for (String str : strs) {
			assertNotEmpty(str);
		}
	}

	public static void assertNotEmpty(String str) {
		if (StringUtil.isEmpty(str))
			throw new IllegalArgumentException();
	}
}
