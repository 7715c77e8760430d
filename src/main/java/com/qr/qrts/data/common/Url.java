/*
 * String constants for every server address the app calls, split into web pages (paths under web/)
 * and JSON endpoints (paths under api/). Each one is BASE_URL followed by a relative path, so
 * changing the host or port in BASE_URL moves all of them at once. Because these are compile-time
 * constants, Java copies their values into the classes that use them, so any class that reads one
 * must be recompiled after a change here.
 */
package com.qr.qrts.data.common;

/**
 * Addresses of the content server. BASE_URL is this machine, where the server replacement in
 * stubs/server (qrts.server.ContentServer, same port) listens; the others are paths under it.
 * All are compile-time constants, since several are joined into cache keys.
 */
public class Url {

    /**
     * The trailing slash is required: every path below starts without one, so BASE_URL +
     * "api/home" gives exactly one slash between the port and api.
     */
    public static final String BASE_URL = "http://127.0.0.1:18080/";

    // web pages
    public static final String BUY_BOOK_LIST = BASE_URL + "web/consume";
    /**
     * Like BUY_BOOK_LIST, these are web pages rather than JSON endpoints, which the paths show by
     * starting with web/ instead of api/.
     */
    public static final String URL_MY_KEFU = BASE_URL + "web/help";
    public static final String URL_USER_COMMENT_PROTOCOL = BASE_URL + "web/comment-rule";

    // system
    public static final String URL_SYSTEM_CONFIG = BASE_URL + "api/system/config";
    /**
     * Everything from here to the end of the class lives under api/, grouped by the area named in
     * each heading comment.
     */
    public static final String URL_UPDATE = BASE_URL + "api/update";

    // content
    public static final String URL_HOME = BASE_URL + "api/home";
    public static final String URL_FREE = BASE_URL + "api/free";
    public static final String URL_BOOK_MORE = BASE_URL + "api/book/more";
    public static final String URL_BOOK_RANK_DETAIL = BASE_URL + "api/book/rank";
    public static final String URL_BOOK_TYPE = BASE_URL + "api/book/type";
    public static final String URL_BOOK_TYPE_BOOKS = BASE_URL + "api/book/type-books";
    public static final String URL_BOOK_SEARCH = BASE_URL + "api/book/search";
    public static final String URL_BOOK_SEARCH_HOT = BASE_URL + "api/book/search-hot";
    public static final String URL_BOOK_CITY_GUESS_YOUR_LOVE = BASE_URL + "api/book/guess";
    public static final String URL_BOOK_PROFILE = BASE_URL + "api/book/profile";
    public static final String URL_BOOK_CATALOG = BASE_URL + "api/book/catalog";
    public static final String URL_BOOK_SHARE_READING = BASE_URL + "api/book/share";
    public static final String URL_BOOK_UPDATE = BASE_URL + "api/book/update";

    // shelf and history
    public static final String URL_BOOK_ADD = BASE_URL + "api/book/add";
    public static final String URL_BOOK_EDIT_STATUS = BASE_URL + "api/book/edit-status";
    public static final String URL_BOOK_READLOG_USER = BASE_URL + "api/book/readlog";
    public static final String URL_BOOK_RECORD = BASE_URL + "api/book/record";
    public static final String URL_USER_BOOKS = BASE_URL + "api/user/books";

    // unlock, comments, feedback
    public static final String URL_UNLOCK_CHARPTER = BASE_URL + "api/unlock/chapter";
    public static final String URL_UNLOCK_BOOK = BASE_URL + "api/unlock/book";
    public static final String URL_COMMENT_BOOKS_SEND = BASE_URL + "api/comment/send";
    public static final String URL_COMMENT_VOTE = BASE_URL + "api/comment/vote";
    public static final String URL_FEED_BACK = BASE_URL + "api/feedback";

    // account
    public static final String URL_LOGIN_MOBILE = BASE_URL + "api/login/mobile";
    public static final String URL_LOGIN_PICTURECODE = BASE_URL + "api/login/picture-code";
    public static final String URL_LOGIN_PHONE_CODE = BASE_URL + "api/login/phone-code";
    public static final String URL_LOGIN_REGIST = BASE_URL + "api/login/register";
    public static final String URL_LOGIN_RESETPASSWORD = BASE_URL + "api/login/reset-password";
    public static final String URL_LOGIN_BINDPHONE = BASE_URL + "api/login/bind-phone";
    public static final String URL_LOGIN_WECHAT = BASE_URL + "api/login/wechat";
    public static final String URL_LOGIN_QQ = BASE_URL + "api/login/qq";
    public static final String URL_USER_INFO = BASE_URL + "api/user/info";
    public static final String URL_SIGN = BASE_URL + "api/user/sign";
    public static final String URL_USER_RECHARGE_RECORD = BASE_URL + "api/user/recharge-record";
    public static final String URL_USER_COUPON_RECORD = BASE_URL + "api/user/coupon-record";

    // payment
    public static final String URL_BOOK_COIN = BASE_URL + "api/pay/coin";
    public static final String URL_BOOK_WX_PAY = BASE_URL + "api/pay/wechat";
    public static final String URL_BOOK_ALI_PAY = BASE_URL + "api/pay/ali";
}
