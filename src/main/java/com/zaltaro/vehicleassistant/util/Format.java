/*
 * Turns doubles into short text with at most one decimal digit.
 */
package com.zaltaro.vehicleassistant.util;

import java.text.DecimalFormat;

public class Format {
    public static final DecimalFormat decimalFormat = new DecimalFormat("#.#");

    /**
     * For example, 3.14 gives "3.1" and 2.0 gives "2", with no trailing zero.
     */
    public static String format(double value) {
        return decimalFormat.format(value);
    }
}
