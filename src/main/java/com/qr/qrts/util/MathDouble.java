/*
 * Compares, adds, rounds and formats double money values through BigDecimal, using the decimal
 * text of each double and not its binary value.
 */
package com.qr.qrts.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算，用 BigDecimal 避免浮点误差
 */
public class MathDouble {

    /**
     * @return -1 a<b，0 相等，1 a>b
     */
    public static int compare(double a, double b) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 is taken as exactly 0.1. Note
        // that compareTo treats 1.0 and 1.00 as equal.
        return BigDecimal.valueOf(a).compareTo(BigDecimal.valueOf(b));
    }

    public static double add(double a, double b) {
        // Example: 0.1 + 0.2 returns 0.3 here, while plain double addition gives
        // 0.30000000000000004.
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * 元转分，如 6.0 -> "600"
     */
    public static String convertFenStr(double yuan) {
        // Example: 12.345 yuan × 100 = 1234.500, and HALF_UP at scale 0 gives "1235".
        // toPlainString avoids exponent notation for large values.
        return BigDecimal.valueOf(yuan).multiply(BigDecimal.valueOf(100))
                .setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    public static String convertStr(double value) {
        return BigDecimal.valueOf(value).toPlainString();
    }

    /**
     * 四舍五入保留 scale 位小数
     */
    public static double round(double value, int scale) {
        // Example: round(2.345, 2) gives 2.35, because Double.toString yields "2.345" and HALF_UP
        // rounds the 5 up.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
