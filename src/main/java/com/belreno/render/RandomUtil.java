package com.belreno.render;

import java.util.Random;

public final class RandomUtil
{
	private static final Random random = new Random();

	// A whole number in [min, max): random(0, 4) gives 0 to 3.
	public static int random(int min, int max)
	{
		return min + random.nextInt(max - min);
	}
}
