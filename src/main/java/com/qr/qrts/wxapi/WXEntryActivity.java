/*
 * Handles WeChat share results arriving through the ShareSDK handler activity, turning each result
 * code into a toast and a ShareEvent posted on EventBus. Success maps to status 1, user cancel to
 * 2 and any other code to 3, all sent with the same first argument.
 */
package com.qr.qrts.wxapi;

import android.annotation.SuppressLint;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.orhanobut.logger.Logger;
import com.qr.qrts.data.event.ShareEvent;
import com.qr.qrts.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信分享
 */
@SuppressLint("Registered")
public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests from WeChat are only logged, with no further handling.
        Logger.d("---tag");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.d("微信分享：" + baseResp.errCode);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK://"分享成功!"
                ToastUtils.showToast("分享成功");
                EventBus.getDefault().post(new ShareEvent(100008,1));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://"分享取消！"
                ToastUtils.showToast("分享取消");
                EventBus.getDefault().post(new ShareEvent(100008,2));
                break;
            // Every code other than success and user cancel is reported as a failure with status
            // 3.
            default://"分享失败！"
                ToastUtils.showToast("分享失败");
                EventBus.getDefault().post(new ShareEvent(100008,3));
                break;
        }
    }
}
