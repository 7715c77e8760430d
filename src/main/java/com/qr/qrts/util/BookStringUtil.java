/*
 * Turns book numbers and states into display text: read and word counts with units, serial status
 * as plain or coloured HTML, chapter counts and masked phone numbers. The corner-badge methods
 * chain: getAngleStatus reduces a Book to a code, and getAngleStr and getAngleBgRes map that code
 * to a label and a background drawable.
 */
package com.qr.qrts.util;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;

import java.util.Locale;

public class BookStringUtil {
    /**格式化器 连载中*/
    public static final String FORMAT1 = "<font color=#f09544>%s</font>";
    /**格式化器 已完结*/
    public static final String FORMAT2 = "<font color=#999999>%s</font>";

    /**
     * Further colour templates, each with one %s, usable with the three-argument
     * parseBookStatusHtml.
     */
    public static final String FORMAT3 = "<font color=#ff9000>%s</font>";
    public static final String FORMAT4 = "<font color=#42ABFF>%s</font>";

    /**
     * 格式化 阅读数量 hot
     *
     * @param number 参数
     * @param unit   单位
     * @return xx+单位
     */
    public static CharSequence parseBookPlayNum(int number, String unit) {
        StringBuilder str = new StringBuilder();
        //大于一万 单位传入规定好的
        if (number >= 10000) {
            //保留一位小数
            String numStr = String.valueOf(MathDouble.round((number / 10000.0f), 1));
            // From 10000 up, the value is divided by 10000 and rounded to one decimal; when that
            // text ends in 0, everything from the dot is cut, so a rounded 3.0 shows as 3 and 2.5
            // stays 2.5, followed by the unit. Smaller values are printed plainly with no unit.
            str.append((numStr.endsWith("0") ? numStr.substring(0, numStr.indexOf(".")) : numStr))
                    .append(unit);
        } else {
            str.append(String.valueOf(number));
        }
        return str.toString();
    }

    public static CharSequence parseBookWordNumber(int number) {
        StringBuffer string = new StringBuffer();
        if (number >= 10000) {
            String numStr = String.valueOf(number);
            // Drops the last four digits, truncating rather than rounding, e.g. 123456 gives
            // "12万字"; below 10000, 9999 gives "9999字".
            numStr = numStr.substring(0, numStr.length() - 4);
            string.append(numStr).append("万字");
        } else {
            string.append(String.valueOf(number)).append("字");
        }
        return string.toString();
    }

    /**
     * 格式化 小说状态 0连载中 1已完结
     *
     * @param status 状态
     */
    public static CharSequence parseBookStatus(int status) {
        StringBuilder str = new StringBuilder();
        // Statuses other than 0 and 1 give an empty string here, while both HTML variants return
        // null for them.
        switch (status) {
            case 0:
                str.append("连载中");
                break;
            case 1:
                str.append("已完结");
                break;
        }
        return str.toString();
    }

    public static Spanned parseBookStatusHtml(int status) {
        Spanned str = null;
        switch (status) {
            case 0:
                // Serialising books use the orange template and finished books the grey one.
                str = Html.fromHtml(String.format(FORMAT1, "连载中"));
                break;
            case 1:
                str = Html.fromHtml(String.format(FORMAT2, "已完结"));
                break;
        }
        return str;
    }

    public static Spanned parseBookStatusHtml(int status, String format1, String format2) {
        Spanned str = null;
        switch (status) {
            case 0:
                // Each caller-supplied format must hold one %s for the status text.
                str = Html.fromHtml(String.format(format1, "连载中"));
                break;
            case 1:
                str = Html.fromHtml(String.format(format2, "已完结"));
                break;
        }
        return str;
    }

    // 计算book角标状态(0-精品只有vip 1-推荐同时vip 2-完结同时vip 3-免费 -1普通无显示)
    public static int getAngleStatus(Book item) {
        // The checks run in priority order, and the first match wins: selection ≥ 1 gives 0, hot >
        // 0 gives 1, end == 1 gives 2, vip == 0 gives 3, otherwise -1. For example, a free
        // finished book with no selection and no hot value gets 2, not 3.
        int status = 0;
        int selection = item.getSelection();
        if (selection >= 1) { // 优先级一 精选
            status = 0; // 精品
        } else if (item.getHot() > 0) { // 优先级二 推荐
            status = 1; // 推荐
        } else if (item.getEnd() == 1) { // 优先级三 完结
            status = 2;
        } else if (item.getVip() == 0) { // 优先级四 免费
            status = 3;
        } else {
            status = -1;
        }
        return status;
    }

    /**
     * 获取角标文字(0-精品只有vip 1-推荐同时vip 2-完结同时vip 3-免费)
     */
    public static String getAngleStr(int angleStatus) {
        String angleStr = "";
        if (angleStatus == 0) {
            angleStr = "精品";
        } else if (angleStatus == 1) {
            angleStr = "推荐";
        } else if (angleStatus == 2) {
            angleStr = "完结";
        } else {
            angleStr = "免费";
        }
        return angleStr;
    }

    /**
     * 获取角标背景(0-精品只有vip 1-推荐同时vip 2-完结同时vip 3-免费)
     */
    public static int getAngleBgRes(int angleStatus) {
        int bgRes = 0;
        if (angleStatus == 0) {
            // Codes 1 and 3 share the blue background; 2 and every unlisted code, including -1,
            // get red.
            bgRes = R.mipmap.angle_bg_lt_yellow_icon;
        } else if (angleStatus == 1) {
            bgRes = R.mipmap.angle_bg_lt_bule_icon;
        } else if (angleStatus == 2) {
            bgRes = R.mipmap.angle_bg_lt_red_icon;
        } else if (angleStatus == 3) {
            bgRes = R.mipmap.angle_bg_lt_bule_icon;
        } else {
            bgRes = R.mipmap.angle_bg_lt_red_icon;
        }
        return bgRes;
    }


    public static String chapterFormat(Book book) {
        if(book == null) {
            return "";
        } else {
            // A null book gives an empty string; otherwise e.g. cnum 120 gives "120章".
            return String.format(Locale.getDefault(), "%d章", book.getCnum());
        }
    }

    public static String mobileFormat(String mobile) {
        if(TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            return mobile;
        } else {
            // Only strings of exactly 11 characters are masked, keeping the first three and last
            // four, e.g. 12345678901 becomes 123****8901; null, empty or other lengths are
            // returned unchanged.
            return mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        }
    }
}
