/*
 * Picks a random int from zero up to, but not including, max.
 */
package com.rentetor.ad;

import java.util.Random;

public class MathUtil
{
	public static int getRandom(int max)
	{
		Random r = new Random();
		// A max of zero makes the remainder throw ArithmeticException.
		return Math.abs(r.nextInt() % max);
	}
}
