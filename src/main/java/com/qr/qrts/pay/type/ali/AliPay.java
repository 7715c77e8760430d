/*
 * Requests a signed Alipay order from the backend, runs the Alipay SDK's PayTask, and reports the
 * outcome. The public pay shows a progress dialog, posts parameters built by
 * SHA256Encrypt.encryptPayRequest to Url.URL_BOOK_ALI_PAY through OkGo, and hands the returned
 * order string to the private pay. That method needs an Activity and runs the blocking PayTask.pay
 * on a new thread. Its result string comes back as an SDK_PAY_FLAG message to a static Handler,
 * which parses it with PayResult, shows a toast and posts a PayEvent on EventBus.
 */
package com.qr.qrts.pay.type.ali;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.event.PayEvent;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.pay.bean.AliRepson;
import com.qr.qrts.pay.bean.PayParams;
import com.qr.qrts.util.DialogUtil;
import com.qr.qrts.util.SHA256Encrypt;
import com.qr.qrts.util.ToastUtils;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class AliPay {

    public static void pay(final Context mActivity, PayParams params) {
        DialogUtil.createProgressDialog(mActivity, "正在加载中...");
        // The request map is built from PayParams by encryptPayRequest; LinkedHashMap keeps its
        // insertion order.
        LinkedHashMap paramsMap = SHA256Encrypt.encryptPayRequest(params);
        OkGo.<RootResponse<AliRepson>>post(Url.URL_BOOK_ALI_PAY).params(paramsMap)
                .execute(new JsonCallback<RootResponse<AliRepson>>() {
                    @Override
                    public void onSuccess(Response<RootResponse<AliRepson>> response) {
                        // When data is null no SDK call is made and no PayEvent is posted.
                        final AliRepson data = response.body().data;
                        // A reply without an order opens no payment.
                        if (data != null) {
                            // The context is cast to Activity here, so a non-Activity context
                            // throws ClassCastException.
                            pay((Activity) mActivity,data.str);
                        }
                    }
                });
    }


    /**
     * These are the message codes the handler switches on; only SDK_PAY_FLAG is sent by this
     * class.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;

    private static void pay(final Activity mActivity,final String payInfo){

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on its own
                // thread instead of the caller's.
                String result = alipay.pay(payInfo,false);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The raw result string goes to aliPayHandler, so parsing, toasts and the EventBus
                // post happen on the handler's thread.
                aliPayHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private static Handler aliPayHandler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw SDK string so the result and resultStatus can be
                    // read apart.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    Logger.d("resultInfo:"+payResult.getResult());

                    String resultStatus = payResult.getResultStatus();
                    Logger.d("resultStatus:"+resultStatus);
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    PayEvent payEvent=new PayEvent(100011);
                    payEvent.setPayType(2);

                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("支付成功");
                        payEvent.setPayStatus(1);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // No status is set for "8000", so the event is posted without a
                            // setPayStatus call.
                            ToastUtils.showToast("支付结果确认中");

                        } else if(TextUtils.equals(resultStatus, "6001")){
                            ToastUtils.showToast("支付取消");
                            payEvent.setPayStatus(2);
                        }else{
                            // 其他值判断为支付失败
                            ToastUtils.showToast("支付失败");
                            payEvent.setPayStatus(3);
                        }
                    }

                    // The event is posted once for each result, whatever the status.
                    EventBus.getDefault().post(payEvent);

                    break;
                }
                case SDK_CHECK_FLAG: {
                    // This only toasts msg.obj; nothing in this class sends this code.
                    ToastUtils.showToast("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };
}
