/*
 * Builds signed parameter maps for payment and reward requests from PayParams. Each builder copies
 * fields into a LinkedHashMap, adds the current time in milliseconds as timestamp, and adds a sign
 * made by hashing a concatenation of selected fields, that timestamp and a fixed salt with
 * SHA-256, encoded as uppercase hex. Which fields enter the signed string, and in what order,
 * differs per builder, and some sent fields are not signed at all.
 */
package com.qr.qrts.util;

import com.orhanobut.logger.Logger;
import com.qr.qrts.pay.bean.PayParams;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;

public class SHA256Encrypt {
    private static byte[] getHash(String input) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        md.reset();
        // getBytes() uses the platform default charset, so non-ASCII input hashes as encoded by
        // that charset.
        return md.digest(input.getBytes());
    }

    public static String bin2hex(String string) {
        byte[] hash = getHash(string);
        // Signum 1 makes BigInteger read the hash as positive, and the zero-padded width of 64 for
        // a 32-byte hash keeps leading zeros: a digest starting 0x0A yields "0A…", not "A…".
        return String.format("%0" + (hash.length * 2) + "X", new BigInteger(1, hash));
    }

    // 悦读奖励加密方法
    public static LinkedHashMap<String, String> encryptPayRewardRequest(PayParams params) {
        LinkedHashMap<String, String> o = new LinkedHashMap<>();
        o.put("price", params.price);
        String time = String.valueOf(System.currentTimeMillis());
        o.put("timestamp", time); // 当前时间戳
        // Only price and timestamp are signed; bid is sent alongside without being part of the
        // sign.
        o.put("sign", bin2hex(params.price + time + "<SIGN_SALT>"));
        o.put("bid", params.bid); // 图书ID
        return o;
    }

    // 支付加密方法
    public static LinkedHashMap<String, String> encryptPayRequest(PayParams params) {
        LinkedHashMap<String, String> o = new LinkedHashMap<>();
        o.put("fee", params.fee);
        o.put("product", params.product);
        o.put("detail", params.detail);
        o.put("month", params.month);
        o.put("reward", params.reward);
        String time = String.valueOf(System.currentTimeMillis());
        o.put("timestamp", time); // 当前时间戳
        // reward 为 "2" 或 "3" 时签名不含月份
        String s;
        // For reward "2" or "3" the month is left out of the signed string although the month
        // field is still sent.
        if (params.reward.equals("2") || params.reward.equals("3")) {
            s = params.product + params.detail + params.fee + time + params.reward + "<SIGN_SALT>";
        } else {
            s = params.product + params.detail + params.fee + time + params.month + params.reward + "<SIGN_SALT>";
        }
        o.put("sign", SHA256Encrypt.bin2hex(s));
        o.put("bid", params.bid); // 商品参数
        o.put("coupon_id", params.couponId); // 优惠券id
        // from_where is converted with String.valueOf, so a null reference would be sent as the
        // text "null".
        o.put("from_where", String.valueOf(params.where));

        Logger.d("signed=" + o.get("sign"));
        return o;
    }

    // AiBei加密方法
    public static LinkedHashMap<String, String> encryptPayRequestAiBei(PayParams params) throws Exception {
        LinkedHashMap<String, String> o = new LinkedHashMap<>();
        o.put("fee", params.fee);
        o.put("product_id", params.productId);
        o.put("product_name", params.product);
        o.put("bid", params.bid); // 充值商品参数
        String time = String.valueOf(System.currentTimeMillis());
        o.put("timestamp", time); // 当前时间戳
        // Signed order is fee, productId, product, bid, timestamp, salt; reward, coupon_id and
        // from_where are added afterwards and are not signed.
        String s = params.fee
                + params.productId
                + params.product
                + params.bid
                + time
                + "<SIGN_SALT>";
        o.put("sign", bin2hex(s));
        o.put("reward", params.reward);
        o.put("coupon_id", params.couponId); // 优惠券id
        o.put("from_where", String.valueOf(params.where));
        return o;
    }
}
