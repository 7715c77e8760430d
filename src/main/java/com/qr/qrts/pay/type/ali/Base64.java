/*
 * Thin wrapper over android.util.Base64. decode uses the DEFAULT flags, while encode uses NO_WRAP
 * so the output contains no line breaks.
 */
package com.qr.qrts.pay.type.ali;

/**
 * SignUtils 用的 Base64 编解码
 */
public final class Base64 {

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
