/*
 * Shows a share dialog and sends the chosen content to WeChat, WeChat Moments, QQ, QZone or Sina
 * Weibo through ShareSDK. shareBook loads ShareData from the server, cached copy first and then
 * the network, while shareData parses it from a JSON string; both store it in the singleton and
 * show the dialog. Clicking a platform in the dialog passes that platform's content to the
 * matching share method and dismisses the dialog. ShareSDK results reach shareSDKListener, which
 * forwards them as messages to ShareHandle; that handler shows a toast and posts a ShareEvent with
 * code 100008 on EventBus.
 */
package com.qr.qrts.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.qr.qrts.R;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.ShareData;
import com.qr.qrts.data.event.ShareEvent;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.ui.custom.ShareDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ShareUitl {

    /**
     * One instance holds the current dialog and data, so a second share call replaces the dialog
     * and data of the first.
     */
    private static ShareUitl shareUitl;
    private ShareDialog dialog;
    private ShareData shareData;
    /**
     * Tag attached to the book-share request so cancle can abort it.
     */
    private static final String TAG_SHARE_BOOK = "shareutil_share";
    private static final String SHARETEXT = "正在分享到%s";
    /**
     * Message what values sent to ShareHandle; they map to event data 1, 2 and 3.
     */
    private static final int RESULT_OK = 0;
    private static final int RESULT_ERROR = 1;
    private static final int RESULT_CANCLE = 2;

    public static ShareUitl getInstance() {
        if (shareUitl == null) {
            shareUitl = new ShareUitl();
        }
        return shareUitl;
    }

    private ShareUitl() {
    }

    public void shareBook(Context context, long bid) {
        // A fresh dialog is built on every call, bound to this Context.
        dialog = new ShareDialog.Builder(context)
                .setOnClickListener(onShareClickListener)
                .create();

        // The cache key includes bid, so each book's share data is cached separately.
        OkGo.<RootResponse<ShareData>>get(Url.URL_BOOK_SHARE_READING)
                .tag(TAG_SHARE_BOOK)
                .params("bid", bid)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(Url.URL_BOOK_SHARE_READING + bid)
                .execute(new JsonCallback<RootResponse<ShareData>>() {
                    @Override
                    public void onCacheSuccess(Response<RootResponse<ShareData>> response) {
                        // With FIRST_CACHE_THEN_REQUEST both the cached and the network result can
                        // arrive, so onSuccess may run twice: shareData takes the later value and
                        // the isShowing check stops a second show.
                        onSuccess(response);
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<ShareData>> response) {
                        shareData = response.body().data;
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                });
    }

    public void shareData(Context context,String data){
        dialog = new ShareDialog.Builder(context)
                .setOnClickListener(onShareClickListener)
                .create();
        try {
            // A parse failure shows a toast and leaves the dialog unshown.
            shareData = GsonConvert.fromJson(data, ShareData.class);
            if(!dialog.isShowing()){
                dialog.show();
            }
        }catch (Exception e){
            ToastUtils.showToast(R.string.json_parse_error);
        }
    }

    public void cancle() {
        // Cancels only requests still in flight under the tag; an already shown dialog stays open.
        OkGo.getInstance().cancelTag(TAG_SHARE_BOOK);
    }

    /**
     * Static, so it holds no implicit reference to the outer instance; the no-argument Handler
     * constructor binds it to the looper of the thread that builds the singleton.
     */
    static class ShareHandle extends Handler{

        private WeakReference<ShareUitl> reference;
        public ShareHandle(ShareUitl shareUitl) {
            reference = new WeakReference<ShareUitl>(shareUitl);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShareEvent event = new ShareEvent();
            // Code 100008 marks share results for subscribers; data is 1 for success, 2 for error,
            // 3 for cancel.
            event.setCode(100008);
            switch (msg.what) {
                case RESULT_OK:
                    ToastUtils.showToast("分享成功");
                    event.setData(1);
                    break;
                case RESULT_ERROR:
                    // msg.obj is the "action-message" string built in onError.
                    ToastUtils.showToast("分享错误:"+msg.obj.toString());
                    event.setData(2);
                    break;
                case RESULT_CANCLE:
                    ToastUtils.showToast("分享取消");
                    event.setData(3);
                    break;
                default:
                    break;
            }
            // Posted for every message, so an unknown what still sends an event with no data set.
            EventBus.getDefault().post(event);
        }
    }

    private View.OnClickListener onShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_tv_wechat:
                    // shareData is set before the dialog is shown by both entry points, and each
                    // platform reads its own content from it.
                    shareWechat(shareData.weixin);
                    break;
                case R.id.share_tv_wx_friend:
                    shareWechatMoments(shareData.timeline);
                    break;
                case R.id.share_tv_qq:
                    shareQQ(shareData.qq);
                    break;
                case R.id.share_tv_qqzone:
                    shareQZone(shareData.qzone);
                    break;
                case R.id.share_tv_weibo:
                    shareSinaWeibo(shareData.weibo);
                    break;
            }
            // Runs after any click, including ids not listed above.
            dialog.dismiss();
        }
    };

    private View.OnClickListener onBottomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private final ShareHandle shareSDKHandler = new ShareHandle(this);

    /**
     * Each callback only logs and turns the result into a message, so the toast and event are
     * produced on the handler's thread.
     */
    PlatformActionListener shareSDKListener = new PlatformActionListener() {
        @Override
        public void onCancel(Platform platform, int action) {
            Logger.d("---分享取消：" + action);
            shareSDKHandler.sendEmptyMessage(RESULT_CANCLE);
        }

        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> result) {
            Logger.d("---分享成功：" + action);
            shareSDKHandler.sendEmptyMessage(RESULT_OK);
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // The error text is the action number, a hyphen and the throwable's message.
            String errorMessage = action + "-" + throwable.getMessage();
            Logger.d("---分享错误信息：" + action + "-" + throwable.getMessage());
            Message msg = Message.obtain();
            msg.what = RESULT_ERROR;
            msg.obj = errorMessage;
            shareSDKHandler.sendMessage(msg);
        }
    };

    // 分享到微信
    public void shareWechat(ShareData.ShareContent content) {
        // The WeChat and Moments methods check that WeChat is installed; the QQ, QZone and Weibo
        // methods do no such check.
        if (!SystemUtils.isWeixinAvilible(AppUtils.getContext())) {
            ToastUtils.showToast("请安装微信");
            return;
        }
        ToastUtils.showToast(String.format(SHARETEXT, "微信"));

        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams paramsWeChat = new Platform.ShareParams();

        // type 0 shares text, 1 shares an image, and any other value shares a web page with title,
        // text, url and picture.
        if (content.type == 0) {
            paramsWeChat.setShareType(Platform.SHARE_TEXT);
            paramsWeChat.setText(content.text);
        } else if (content.type == 1) {
            paramsWeChat.setShareType(Platform.SHARE_IMAGE);
            paramsWeChat.setImageUrl(content.pic);
        } else {
            paramsWeChat.setShareType(Platform.SHARE_WEBPAGE);
            paramsWeChat.setTitle(content.title);
            paramsWeChat.setText(content.text);
            paramsWeChat.setUrl(content.url);
            paramsWeChat.setImageUrl(content.pic);
        }
        weChat.setPlatformActionListener(shareSDKListener);
        weChat.share(paramsWeChat);
    }

    // 分享到朋友圈
    public void shareWechatMoments(ShareData.ShareContent content) {
        if (!SystemUtils.isWeixinAvilible(AppUtils.getContext())) {
            ToastUtils.showToast("请安装微信");
            return;
        }
        ToastUtils.showToast(String.format(SHARETEXT, "朋友圈"));

        Platform weChatMonments = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams paramsWeChatMonments = new Platform.ShareParams();

        if (content.type == 0) {
            paramsWeChatMonments.setShareType(Platform.SHARE_TEXT);
            paramsWeChatMonments.setText(content.text);
        } else if (content.type == 1) {
            paramsWeChatMonments.setShareType(Platform.SHARE_IMAGE);
            paramsWeChatMonments.setImageUrl(content.pic);
        } else {
            paramsWeChatMonments.setShareType(Platform.SHARE_WEBPAGE);
            paramsWeChatMonments.setTitle(content.title);
            paramsWeChatMonments.setText(content.text);
            paramsWeChatMonments.setUrl(content.url);
            paramsWeChatMonments.setImageUrl(content.pic);
        }
        weChatMonments.setPlatformActionListener(shareSDKListener);
        weChatMonments.share(paramsWeChatMonments);
    }

    // 分享到qq
    public void shareQQ(ShareData.ShareContent content) {
        // No installed-app check here; the share goes straight to ShareSDK.
        ToastUtils.showToast(String.format(SHARETEXT, "QQ好友"));

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams paramsQQ = new Platform.ShareParams();

        // No share type is set for QQ; the chosen fields decide the content, and a web page uses
        // setTitleUrl for its link.
        if (content.type == 0) {
            paramsQQ.setText(content.text);
        } else if (content.type == 1) {
            paramsQQ.setImageUrl(content.pic);
        } else {
            paramsQQ.setTitle(content.title);
            paramsQQ.setTitleUrl(content.url);
            paramsQQ.setText(content.text);
            paramsQQ.setImageUrl(content.pic);
        }
        qq.setPlatformActionListener(shareSDKListener);
        qq.share(paramsQQ);
    }

    // 分享到qq空间
    public void shareQZone(ShareData.ShareContent content) {
        ToastUtils.showToast(String.format(SHARETEXT, "QQ空间"));

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams paramsQZone = new Platform.ShareParams();

        if (content.type == 0) {
            paramsQZone.setText(content.text);
        } else if (content.type == 1) {
            paramsQZone.setImageUrl(content.pic);
        } else {
            paramsQZone.setTitle(content.title);
            // As for QQ, the link goes through setTitleUrl and no share type is set.
            paramsQZone.setTitleUrl(content.url);
            paramsQZone.setText(content.text);
            paramsQZone.setImageUrl(content.pic);
        }

        qzone.setPlatformActionListener(shareSDKListener);
        qzone.share(paramsQZone);
    }

    // 分享到新浪微博
    public void shareSinaWeibo(ShareData.ShareContent content) {
        ToastUtils.showToast(String.format(SHARETEXT, "新浪微博"));

        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams paramsSina = new Platform.ShareParams();

        if (content.type == 0) {
            // Weibo text is title plus "。" plus url, so title "A" and url "u" give "A。u";
            // content.text is never used here.
            paramsSina.setText(content.title + "。" + content.url);
        } else if (content.type == 1) {
            paramsSina.setImageUrl(content.pic);
        } else {
            paramsSina.setText(content.title + "。" + content.url);
            paramsSina.setImageUrl(content.pic);
        }
        sina.setPlatformActionListener(shareSDKListener);
        sina.share(paramsSina);
    }
}
