/*
 * Lets the user choose WeChat or Alipay in a dialog and hands a filled PayInfo to a listener.
 * Before calling show, the caller sets the PayInfo, the reward, the listener and the
 * server-supplied controller map. onCreate builds the views, hides each payment row whose
 * controller has isShow of 0, and preselects WeChat if its row is visible, otherwise Alipay.
 * Tapping a row only moves the selection marker. Tapping pay dismisses the dialog, writes the pay
 * type, WeChat controller type, book id and reward onto the PayInfo, and calls onPay.
 */
package com.qr.qrts.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.qr.qrts.R;
import com.qr.qrts.pay.bean.PayController;
import com.qr.qrts.pay.bean.PayInfo;
import com.qr.qrts.pay.listener.OnPayListener;
import com.qr.qrts.ui.activity.BookDetailActivity;

/**
 * 选择支付方式界面
 */

public class PayDialog extends Dialog implements View.OnClickListener {

    private TextView dialog_title;
    private LinearLayout btnWechat,btnAli;
    private Button btnPay;
    private ImageView imgAli,imgWechat;

    private Context mContext;

    /**
     * These are local selection codes, separate from OnPayListener's PAY_TYPE values; onClick maps
     * PAY_WECHAT to PAY_TYPE_WECHAT and PAY_ALI to PAY_TYPE_ALI.
     */
    private static final int PAY_WECHAT=0;
    private static final int PAY_ALI=1;

    /**
     * Holds the row the user has currently chosen; paySelect is the only writer.
     */
    private int curPay=PAY_WECHAT;

    private PayInfo payInfo;

    /**
     * Defaults to empty and is copied onto the PayInfo only when a listener is present.
     */
    private String reward = "";

    public PayDialog(Context context) {
        super(context, R.style.dialog_base_style);
        this.mContext = context;
    }

    private OnPayListener onPayListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_pay);
        initView(); // 获取每个控件的实例
    }

    private void initView() {

        // The title view is bound here, so setTitle works only after onCreate has run.
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialog_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dialog_title.setTextSize(18f);
        dialog_title.setText("选择支付方式");
        findViewById(R.id.dialog_close).setOnClickListener(v -> dismiss());

        btnWechat=(LinearLayout)findViewById(R.id.pay_btn_wechat);
        btnAli=(LinearLayout)findViewById(R.id.pay_btn_ali);
        imgAli=(ImageView)findViewById(R.id.pay_img_ali);
        imgWechat=(ImageView)findViewById(R.id.pay_img_wechat);
        btnPay=(Button)findViewById(R.id.btn_pay);

        btnWechat.setOnClickListener(this);
        btnAli.setOnClickListener(this);
        btnPay.setOnClickListener(this);

        //根据后台配置显示支付方式
        if(payControllerMap!=null){
            // The map is keyed by OnPayListener codes, so these are keys 2 and 3; a missing entry
            // leaves that row as the layout inflated it.
            PayController wxController=payControllerMap.get(OnPayListener.PAY_TYPE_WECHAT);
            PayController aliController=payControllerMap.get(OnPayListener.PAY_TYPE_ALI);
            if(wxController!=null){
                if(wxController.isShow==0){
                    btnWechat.setVisibility(View.GONE);
                }else{
                    btnWechat.setVisibility(View.VISIBLE);
                }
            }
            if(aliController!=null){
                if(aliController.isShow==0){
                    btnAli.setVisibility(View.GONE);
                }else{
                    btnAli.setVisibility(View.VISIBLE);
                }
            }
        }

        // A hidden WeChat button leaves Alipay chosen.
        paySelect(btnWechat.getVisibility() == View.VISIBLE ? PAY_WECHAT : PAY_ALI);
    }

    /**
     * Turning both markers off first lets paySelect switch exactly one back on.
     */
    private void imgReset(){
        imgAli.setImageResource(R.mipmap.qrxs_dialog_pay_select_off);
        imgWechat.setImageResource(R.mipmap.qrxs_dialog_pay_select_off);
    }

    /**
     * Any value other than PAY_ALI lights the WeChat marker, e.g. paySelect(0) marks WeChat and
     * paySelect(1) marks Alipay.
     */
    private void paySelect(int payType){
        curPay=payType;
        imgReset();
        if(payType==PAY_ALI){
            imgAli.setImageResource(R.mipmap.qrxs_dialog_pay_select_on);
        }else{
            imgWechat.setImageResource(R.mipmap.qrxs_dialog_pay_select_on);
        }
    }
    /**
     * A null map skips both the visibility checks and the WeChat type lookup.
     */
    private SparseArray<PayController> payControllerMap;
    public void setPayControllerMap(SparseArray<PayController> payControllerMap){
        this.payControllerMap=payControllerMap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn_wechat:
                paySelect(PAY_WECHAT);
                break;
            case R.id.pay_btn_ali:
                paySelect(PAY_ALI);
                break;
            case R.id.btn_pay:
                // The dialog closes before the PayInfo is filled; payInfo must already be set
                // through setPayInfo, or the setPayType calls below have nothing to write to.
                dismiss();
                if(curPay==PAY_ALI){
                    payInfo.setPayType(OnPayListener.PAY_TYPE_ALI);
                }else{
                    payInfo.setPayType(OnPayListener.PAY_TYPE_WECHAT);
                    if(payControllerMap!=null){
                        PayController controller=payControllerMap.get(OnPayListener.PAY_TYPE_WECHAT);
                        if(controller!=null){
                            // Only the WeChat path carries the controller's type onto the PayInfo;
                            // the Alipay path never calls setWhechatPay.
                            payInfo.setWhechatPay(controller.type);
                        }
                    }

                }
                // Without a listener the pay type is still written, but bid and reward are not,
                // and nothing is sent.
                if (onPayListener != null) {
                    int bid = 0;
                    Context context = mContext;
                    // bid stays 0 unless the dialog was built on a BookDetailActivity, whose
                    // getBid value is cast down to int.
                    if (context instanceof BookDetailActivity) {
                        bid = (int) ((BookDetailActivity) context).getBid();
                    }
                    Logger.d("---bid:" + bid);
                    payInfo.setBid(bid);
                    payInfo.setReward(reward);
                    onPayListener.onPay(payInfo);
                }
                break;
        }
    }

    /**
     * dialog_title is assigned in initView, so call this only after the dialog has been created.
     */
    public void setTitle(String title){
        dialog_title.setText(title);
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }


    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setPayInfo(PayInfo payInfo){
        this.payInfo=payInfo;
    }

}
