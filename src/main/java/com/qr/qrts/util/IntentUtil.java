/*
 * Builds explicit Intents for the app's screens, attaches the extras each screen reads under
 * "arg_..." keys, and sends every launch through the private start helper. Each public method
 * either targets one activity class or delegates to another overload, so the extra key strings
 * here must match what the target screens read. Through start, callers may pass any Context, such
 * as an Activity, the Application or a Service.
 */
package com.qr.qrts.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qr.qrts.data.entity.Book;
import com.qr.qrts.ui.activity.BindMobileActivity;
import com.qr.qrts.ui.activity.BookDetailActivity;
import com.qr.qrts.ui.activity.ChoiceActivity;
import com.qr.qrts.ui.activity.ClassifyActivity;
import com.qr.qrts.ui.activity.CommentActivity;
import com.qr.qrts.ui.activity.FeedBackActivity;
import com.qr.qrts.ui.activity.FreeActivity;
import com.qr.qrts.ui.activity.LoginActivity;
import com.qr.qrts.ui.activity.MainActivity;
import com.qr.qrts.ui.activity.MoreActivity;
import com.qr.qrts.ui.activity.RankActivity;
import com.qr.qrts.ui.activity.SearchActivity;
import com.qr.qrts.ui.activity.SettingActivity;
import com.qr.qrts.ui.activity.SplashActivity;
import com.qr.qrts.ui.activity.UserRecordActivity;
import com.qr.qrts.ui.activity.WebActivity;

import java.io.Serializable;

/**
 * 界面跳转，附带目标界面读取的参数
 */
public class IntentUtil {

    /**
     * Plain launch with no extras; unlike the index overloads, it sets no flags, so the task's
     * history above an existing MainActivity is kept.
     */
    public static void toMainActivity(Context context) {
        start(context, new Intent(context, MainActivity.class));
    }

    /**
     * 启动页转入主页，带上启动参数（如推送的 "arg_jpush"），extras 可为 null
     */
    public static void toMainActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, MainActivity.class);
        // The extras are optional: with null, the result is the same as the one-argument overload.
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    /**
     * 回到已打开的主页并切换到第 index 个标签（0 在听，1 首页，2 我的）
     */
    public static void toMainActivity(Context context, int index) {
        // Passes -1 for the listening sub-tab extra, so only the main tab index is chosen.
        toMainActivity(context, index, -1);
    }

    public static void toMainActivity(Context context, int index, int listeningIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, an existing MainActivity in the task has every
        // screen above it finished and receives this intent itself instead of a new instance being
        // created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The index is stored as an int extra and must be read back as an int.
        intent.putExtra("arg_index", index);
        intent.putExtra("arg_index_listening", listeningIndex);
        start(context, intent);
    }

    public static void toHome(Context context) {
        // Tab 1 is the home tab per the index comment above, with listening index -1.
        toMainActivity(context, 1);
    }

    public static void toSplashActivity(Context context) {
        start(context, new Intent(context, SplashActivity.class));
    }

    public static void toChoieActivity(Context context) {
        start(context, new Intent(context, ChoiceActivity.class));
    }

    public static void toBookDetailActivity(Context context, long bid) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        // bid is stored as a long extra, so the receiver has to read it with getLongExtra; a
        // getIntExtra read would not find it and would return its default.
        intent.putExtra("arg_bid", bid);
        start(context, intent);
    }

    public static void toClassifyActivity(Context context) {
        start(context, new Intent(context, ClassifyActivity.class));
    }

    public static void toFreeActivity(Context context) {
        start(context, new Intent(context, FreeActivity.class));
    }

    public static void toRankActivity(Context context) {
        start(context, new Intent(context, RankActivity.class));
    }

    public static void toRankActivity(Context context, String moreId) {
        Intent intent = new Intent(context, RankActivity.class);
        // Uses the same "arg_more_id" key as toMoreActivity, so one id value can open either
        // screen.
        intent.putExtra("arg_more_id", moreId);
        start(context, intent);
    }

    public static void toMoreActivity(Context context, String moreId, String title) {
        Intent intent = new Intent(context, MoreActivity.class);
        intent.putExtra("arg_more_id", moreId);
        intent.putExtra("arg_title", title);
        start(context, intent);
    }

    public static void toCommentActivity(Context context, Book book) {
        Intent intent = new Intent(context, CommentActivity.class);
        // The cast picks the putExtra(String, Serializable) overload, so Book is passed as a
        // serialized object and must stay Serializable.
        intent.putExtra("arg_book", (Serializable) book);
        start(context, intent);
    }

    public static void toFeedBackActivity(Context context) {
        start(context, new Intent(context, FeedBackActivity.class));
    }

    public static void toSearchActivity(Context context) {
        start(context, new Intent(context, SearchActivity.class));
    }

    public static void toWebActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        // The url is passed as given and is not checked here.
        intent.putExtra("arg_url", url);
        start(context, intent);
    }

    public static void toSettingActivity(Context context) {
        start(context, new Intent(context, SettingActivity.class));
    }

    /**
     * index 0 充值记录，1 听券记录
     */
    public static void toUserRecordActivity(Context context, int index) {
        Intent intent = new Intent(context, UserRecordActivity.class);
        // Shares the "arg_index" key with MainActivity's tab extra, but UserRecordActivity reads
        // it as its own record tab (0 or 1).
        intent.putExtra("arg_index", index);
        start(context, intent);
    }

    public static void toLoginActivity(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    public static void toBindMobileActivity(Context context) {
        start(context, new Intent(context, BindMobileActivity.class));
    }

    private static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
        // outside an Activity, such as the Application or a Service. An Activity context launches
        // into its own task without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
