/*
 * Receives WeChat payment results. onCreate and onNewIntent pass the launching intent to an IWXAPI
 * built with WechatPay.appId, which calls onResp back on this activity. onResp maps the error code
 * to a toast and a PayEvent with pay type 1 and status 1 for success, 2 for cancel or 3 for
 * failure, then posts the event and finishes.
 */
package com.qr.qrts.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.qr.qrts.R;
import com.qr.qrts.data.event.PayEvent;
import com.qr.qrts.pay.type.wechat.WechatPay;
import com.qr.qrts.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// api has to exist before onNewIntent runs, because that method reuses it without creating
		// it.
		api = WXAPIFactory.createWXAPI(this,WechatPay.appId);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at the newest result when the running activity is
		// reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}
	
	@Override
	public void onResp(BaseResp resp) {
		Logger.d("onResp:" + resp + "-" + resp.errCode + "-" + resp.errStr);
		PayEvent payEvent = new PayEvent(100011);
		payEvent.setPayType(1);
		switch (resp.errCode) {
			// In the WeChat SDK, -2 is the user-cancel code and 0 is success, the same codes
			// WXEntryActivity matches by constant name.
			case -2:
				//取消后的处理
				ToastUtils.showToast("支付取消");
				payEvent.setPayStatus(2);
				break;
			case 0:
				//支付成功后的处理
				ToastUtils.showToast("支付成功");
				payEvent.setPayStatus(1);
				break;
			default:
				//支付失败
				ToastUtils.showToast("支付失败("+resp.errStr+")");
				payEvent.setPayStatus(3);
				break;
		}
		// Posting after the switch means every branch sends exactly one event before the activity
		// closes.
		EventBus.getDefault().post(payEvent);
		finish();
	}
}
