/*
 * Checks whether a string is an 11-digit mainland mobile number.
 */
package com.qr.qrts.util;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * "1", then one digit from 3 to 9, then nine more digits: 11 digits in total, anchored at both
     * ends.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为 11 位大陆手机号
     */
    public static boolean checkMobile(String mobile) {
        // null returns false and is never passed to the matcher.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
