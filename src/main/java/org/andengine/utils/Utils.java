/*
 * Static random helpers over one shared Random, plus a rule-of-three proportion.
 */
package org.andengine.utils;

import java.util.Random;

public class Utils {

	private static final Random random = new Random();

	/** A float between min and max; min may be above max. */
	public static float RandomFromToF(float min, float max) {
		// nextFloat lies in [0, 1), so min 2 and max 5 give [2, 5), while min 5 and max 2 give (2,
		// 5].
		return min + random.nextFloat() * (max - min);
	}

	/** An int from 'from' up to below 'to'. */
	public static int RandomFromTo(int from, int to) {
		// Random.nextInt throws IllegalArgumentException unless to exceeds from; from 3 to 6 gives
		// 3, 4 or 5.
		return from + random.nextInt(to - from);
	}

	public static boolean getRandomBoolean() {
		return random.nextBoolean();
	}

	/** The value that is to c as b is to a; e.g. a region 512 high and 256 wide shown 1024 high is 512 wide. */
	public static float proportionalF(float a, float b, float c) {
		// This is float division, so an a of 0 gives infinity or NaN, not an exception.
		return b * c / a;
	}
}
