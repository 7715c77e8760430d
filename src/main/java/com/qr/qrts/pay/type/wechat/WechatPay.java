/*
 * Starts a WeChat in-app payment by checking that WeChat is installed, posting the signed order
 * parameters to the backend, and, when the response carries data, building a PayReq from it and
 * handing that to the WeChat client. One IWXAPI handle is created lazily on the first call and
 * kept in a static field, and it is registered with the server-supplied app id only just before
 * sending. The loading dialog is captured by the callback, which shows it in onStart and dismisses
 * it in onFinish. After each dispatch the public static appId holds the id that was used.
 */
package com.qr.qrts.pay.type.wechat;

import android.app.Dialog;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.pay.bean.PayParams;
import com.qr.qrts.pay.bean.WechatRepson;
import com.qr.qrts.util.DialogUtil;
import com.qr.qrts.util.SHA256Encrypt;
import com.qr.qrts.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedHashMap;

public class WechatPay {
    /**
     * Created with a null app id, so until a response arrives it is only used to check whether
     * WeChat is installed.
     */
    private static IWXAPI wxapi;
    public static String appId;

    public static void pay(Context context, PayParams params) {
        //注册微信
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(context, null);
        }
        //没有安装微信提示
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showToast("请安装微信");
            return;
        }
        Dialog loading = DialogUtil.createProgressDialog(context, "正在加载中...");
        String url;
        LinkedHashMap<String, String> params_map;
        // A reward of "0" takes the recharge branch and any other value the tip branch; a null
        // reward throws here before any request is made.
        if (params.reward.equals("0")) {//充值
            //请求后台提交订单
            url = Url.URL_BOOK_WX_PAY;
            // The LinkedHashMap keeps the signed parameters in the insertion order chosen by
            // SHA256Encrypt.
            params_map = SHA256Encrypt.encryptPayRequest(params);
        } else { //打赏
            //请求后台提交打赏订单
            url = Url.URL_BOOK_WX_PAY;
            params_map = SHA256Encrypt.encryptPayRequest(params);
        }
        OkGo.<RootResponse<WechatRepson>>post(url)//
                .params(params_map)
                .execute(new JsonCallback<RootResponse<WechatRepson>>() {
                    @Override
                    public void onStart(Request<RootResponse<WechatRepson>, ? extends Request> request) {
                        super.onStart(request);
                        DialogUtil.show(loading);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        DialogUtil.dismiss(loading);
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<WechatRepson>> response) {
                        // If data is null nothing is sent to WeChat, and the only visible effect
                        // is that the dialog is dismissed in onFinish.
                        WechatRepson data = response.body().data;
                        if (data != null) {
                            PayReq request = new PayReq();
                            request.appId = data.appId;
                            request.partnerId = data.partnerId;
                            request.prepayId = data.prepayId;
                            request.nonceStr = data.nonceStr;
                            request.timeStamp = data.timeStamp;
                            request.sign = data.sign;
                            // The package value is a fixed literal, not a field of the server
                            // response.
                            request.packageValue = "Sign=WXPay";
                            Logger.d("微信支付参数：" + request.sign);
                            //启动微信支付
                            Logger.d("调起微信支付");
                            // The stored id and the registration both use the id returned for this
                            // order, so each payment re-registers under whatever id the server
                            // sends.
                            appId = request.appId;
                            wxapi.registerApp(request.appId);
                            wxapi.sendReq(request);
                        }
                    }
                });
    }
}
