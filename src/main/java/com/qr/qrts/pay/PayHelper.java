/*
 * Starts the recharge flow and turns a chosen payment into a provider call. recharge needs a
 * logged-in user, then posts to the book-coin URL behind a progress dialog and, when data comes
 * back, fills and shows a RechargeDialog1. PayListener copies a PayInfo into PayParams and hands
 * it to WechatPay or AliPay by pay type.
 */
package com.qr.qrts.pay;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.pay.bean.PayData;
import com.qr.qrts.pay.bean.PayInfo;
import com.qr.qrts.pay.bean.PayParams;
import com.qr.qrts.pay.dialog.RechargeDialog1;
import com.qr.qrts.pay.listener.OnPayListener;
import com.qr.qrts.pay.type.ali.AliPay;
import com.qr.qrts.pay.type.wechat.WechatPay;
import com.qr.qrts.util.DialogUtil;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.MathDouble;
import com.qr.qrts.util.user.AccountHelper;

public class PayHelper {

	private static boolean isLoading;

	private PayHelper() {
	}

	/**
	 * 充值
	 */
	public static void recharge(final Context context) {
		// The -999 sentinel is not positive, so the dialog preselects the server's defaultChose.
		recharge(context,-999);
	}

	/**
	 * 充值
	 */
	public static void recharge(final Context context,final int defaultOption) {
		// A logged-out user is sent to the login screen, and no request is made.
		if (!AccountHelper.isLogin()) {
			IntentUtil.toLoginActivity(context);
			return;
		}

		// The dialog is created here but shown in onStart and dismissed in onFinish, so it tracks
		// the request.
		final Dialog dialog = DialogUtil.createProgressDialog(context, "正在加载");
		OkGo.<RootResponse<PayData>>post(Url.URL_BOOK_COIN).execute(new JsonCallback<RootResponse<PayData>>() {
			public void onStart(Request<RootResponse<PayData>, ? extends Request> request) {
				super.onStart(request);
				DialogUtil.show(dialog);
			}

			public void onFinish() {
				super.onFinish();
				DialogUtil.dismiss(dialog);
			}

			@Override
			public void onSuccess(Response<RootResponse<PayData>> response) {
				final PayData data = response.body().data;
				// When data is null, no recharge dialog appears.
				if (data != null) {
					RechargeDialog1 rechargeDialog = new RechargeDialog1(context);
					rechargeDialog.setData(data.bookcoin);
					rechargeDialog.setReward(data.reward);
					rechargeDialog.setPayControllerMap(null);
					rechargeDialog.show();
					rechargeDialog.setDesc(data.desc);
					// A positive caller option overrides the server default; for example,
					// recharge(ctx, 3) selects option 3, while -999 falls back to defaultChose.
					if(defaultOption>0){
						rechargeDialog.selectOption(defaultOption);
					}else {
						rechargeDialog.selectOption(data.defaultChose);
					}
				}
			}
		});
	}

	public static class PayListener implements OnPayListener {
		private Context mContext;

		public PayListener(Context context) {
			mContext = context;
		}

		@Override
		public void onPay(PayInfo payInfo) {
			Logger.d(payInfo.toString());
			PayParams params = new PayParams();
			params.fee = payInfo.getPayThird();
			// TextUtils.isEmpty is true for null or zero length, so a null product, detail,
			// months, reward or coupon id becomes an empty string; fee is copied without this
			// guard.
			params.product = TextUtils.isEmpty(payInfo.getProduct()) ? "" : payInfo.getProduct();
			params.detail = TextUtils.isEmpty(payInfo.getDetail()) ? "" : payInfo.getDetail();
			params.price = MathDouble.convertStr(payInfo.getPrice());
			params.month = TextUtils.isEmpty(payInfo.getMonths()) ? "" : payInfo.getMonths();
			params.reward = TextUtils.isEmpty(payInfo.getReward()) ? "" : payInfo.getReward();
			// The int bid is sent as text; an unset bid of 0 becomes "0".
			params.bid = String.valueOf(payInfo.getBid());
			params.whechatPay = payInfo.getWhechatPay();
			params.couponId = TextUtils.isEmpty(payInfo.getCouponId()) ? "" : payInfo.getCouponId();
			params.where = 0;

			// Any pay type other than 2 or 3 starts no payment.
			if (payInfo.getPayType() == 2) {
				//微信
				WechatPay.pay(mContext, params);

			} else if (payInfo.getPayType() == 3) {
				//支付宝
				AliPay.pay(mContext, params);
			}
		}
	}
}
