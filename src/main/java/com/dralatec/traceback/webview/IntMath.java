/*
 * Small integer helpers; Java's usual division, remainder and overflow rules apply unchanged.
 */
package com.dralatec.traceback.webview;

public final class IntMath {
    public static int divide(int numerator, int denominator) {
        return numerator / denominator;
    }

    public static int remainder(int numerator, int denominator) {
        return numerator % denominator;
    }

    public static int multiplyAdd(int value, int addend, int multiplier) {
        return value * multiplier + addend;
    }

    public static int wrapIndex(int value, int length) {
        // Steps back one index cyclically for non-negative values: value 0, length 4 gives 3, and
        // value 2 gives 1.
        return (value + (length - 1)) % length;
    }
}
