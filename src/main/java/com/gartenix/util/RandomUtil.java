/*
 * Shared random source for integer ranges. max - min must be positive, or Random.nextInt throws;
 * e.g. nextInt(3, 5) gives 3 or 4.
 */
package com.gartenix.util;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    /**
     * Uniform in [min, max).
     */
    public static int nextInt(int min, int max) {
        return min + random.nextInt(max - min);
    }
}
