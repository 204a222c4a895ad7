/*
 * Blends two packed colours for property animations, treating each int as four bytes from blue up
 * to alpha.
 */
package com.melvetra.goldfishspot.ui;

import android.animation.TypeEvaluator;

/**
 * Interpolates two ARGB colours channel by channel.
 */
public class ColorEvaluator implements TypeEvaluator<Integer> {

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int start = startValue;
        int end = endValue;
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int from = (start >> shift) & 0xFF;
            int to = (end >> shift) & 0xFF;
            // Example: a byte going from 0x00 to 0xFF at fraction 0.5 gives 0 + round(127.5) =
            // 128, which is 0x80. Fractions 0 and 1 return the exact start and end values.
            result |= (from + Math.round((to - from) * fraction)) << shift;
        }
        return result;
    }
}
