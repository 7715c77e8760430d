/*
 * Shows up to four recharge amounts taken from a list of Recharge entries, lets the user highlight
 * one, and on confirm opens a PayDialog for it. Callers set the data, reward and controller map
 * before show. onCreate then ties each child row of the item container to a RechargeItem holder,
 * hides rows past the end of the list, marks extra-offer rows with an arrow image picked by
 * reward, and selects row 0. curOption is shared by the row click listener and the confirm
 * handler, which turns the chosen entry into a PayInfo and passes it, with reward, controller map
 * and a PayHelper.PayListener, to a new PayDialog.
 */
package com.qr.qrts.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qr.qrts.R;
import com.qr.qrts.pay.PayHelper;
import com.qr.qrts.pay.bean.PayController;
import com.qr.qrts.pay.bean.PayInfo;
import com.qr.qrts.pay.bean.Recharge;
import com.qr.qrts.pay.bean.RechargeItem;
import com.qr.qrts.util.MathDouble;

import java.util.List;

/**
 * 充值弹窗
 */
public class RechargeDialog1 extends Dialog {

    private TextView dialog_title, dialog_desc;

    /**
     * There are four fixed slots, one per row in the items container; a slot's index is also the
     * tag on its row and the index into mData.
     */
    private RechargeItem[] options = new RechargeItem[4];

    private Context mContext;

    private String reward = "";

    /**
     * Entry i fills row i; entries past the row count are never shown.
     */
    private List<Recharge> mData;

    public RechargeDialog1(Context context) {
        super(context, R.style.dialog_base_style);
        this.mContext = context;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setData(List<Recharge> mData) {
        this.mData = mData;
    }

    private SparseArray<PayController> payControllerMap;
    public void setPayControllerMap(SparseArray<PayController> payControllerMap){
        this.payControllerMap=payControllerMap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_recharge_1);
        initView(); // 获取每个控件的实例
    }

    private void initView() {
        // With null or empty data nothing is bound, dialog_desc included, so setDesc needs
        // non-empty data and a created dialog.
        if(mData==null||mData.isEmpty()){
            return;
        }

        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialog_title.setTextSize(18f);
        dialog_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dialog_title.setText("请选择充值金额");

        ImageView dialog_close=(ImageView)findViewById(R.id.dialog_close);
        // Close uses cancel, which runs any cancel listener before dismissing; the confirm button
        // uses plain dismiss.
        dialog_close.setOnClickListener(v -> cancel());

        dialog_desc = (TextView) findViewById(R.id.dialog_desc);
        dialog_desc.setVisibility(View.GONE);

        findViewById(R.id.recharge_btn).setOnClickListener(v -> {
            dismiss();

            //支付
            Recharge recharge=mData.get(curOption);
            // curOption is 0 after initView and then follows row taps; a price string of "30"
            // parses to 30.0, and a non-numeric price makes Double.valueOf throw.
            double price=Double.valueOf(recharge.getPrice());

            PayInfo payInfo=new PayInfo();
            payInfo.setPrice(price);
            // payThird holds the string MathDouble.convertFenStr builds from the parsed price,
            // while price keeps the double itself.
            payInfo.setPayThird(MathDouble.convertFenStr(price));
            payInfo.setProduct(recharge.getProduct());
            payInfo.setDetail(recharge.getDetail());

            // A fresh PayDialog is built for each confirm on this dialog's context, so a
            // BookDetailActivity context still supplies the book id.
            PayDialog payDialog=new PayDialog(mContext);
            payDialog.setPayInfo(payInfo);
            payDialog.setReward(reward);
            payDialog.setOnPayListener(new PayHelper.PayListener(mContext));
            payDialog.setPayControllerMap(payControllerMap);
            payDialog.show();
        });

        ViewGroup views = (ViewGroup) findViewById(R.id.dialog_items);
        // The loop follows the container's child count, so the layout must hold no more rows than
        // the four slots.
        for (int i = 0; i < views.getChildCount(); i++) {
            options[i] = new RechargeItem();
            options[i].mRl = (RelativeLayout) views.getChildAt(i);
            // opitionListener reads this tag back to learn which row was tapped.
            options[i].mRl.setTag(i);
            options[i].mRl.setOnClickListener(opitionListener);

            options[i].mImgArrow = (ImageView) options[i].mRl
                    .findViewById(R.id.img_arrow);
            options[i].mTvPrice = (TextView) options[i].mRl
                    .findViewById(R.id.tv_1);
            options[i].mTvLine = (TextView) options[i].mRl
                    .findViewById(R.id.tv_2);
            options[i].mTvBookCoin = (TextView) options[i].mRl
                    .findViewById(R.id.tv_3);
            options[i].mTvPrize = (TextView) options[i].mRl
                    .findViewById(R.id.tv_4);

            // Rows beyond the server's options are hidden.
            if (i >= mData.size()) {
                // Hidden rows keep their holders, so resetAllOption and selectOption can still
                // style every slot.
                options[i].mRl.setVisibility(View.GONE);
                continue;
            }
            // An is_extra of 1 shows the arrow, with pay_arrow_first when reward is "3" and
            // pay_arrow_prize for any other reward; every other is_extra hides it.
            if (mData.get(i).getIs_extra() == 1) {
                if(reward.equals("3")){
                    options[i].mImgArrow.setImageResource(R.mipmap.pay_arrow_first);
                }else{
                    options[i].mImgArrow.setImageResource(R.mipmap.pay_arrow_prize);
                }
            } else {
                options[i].mImgArrow.setVisibility(View.GONE);
            }
            initOpitionData(options[i], mData.get(i));
        }
        // Starting on row 0 gives the confirm button a valid curOption before any tap.
        selectOption(0);
    }

    private void initOpitionData(RechargeItem item, Recharge recharge) {
        // A price of "30" shows as "30元"; detail and extra go into the coin and prize text
        // unchanged.
        item.mTvPrice.setText(String.format("%s元", recharge.getPrice()));
        item.mTvBookCoin.setText(recharge.getDetail());
        item.mTvPrize.setText(recharge.getExtra());
    }

    /**
     * -1 means nothing is selected; resetAllOption sets it back, and selectOption then overwrites
     * it.
     */
    private int curOption = -1;

    private View.OnClickListener opitionListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The Integer tag is turned back into the row index via its string form; tapping the
            // row that is already selected does nothing.
            int opiton = Integer.parseInt(v.getTag().toString());
            if (opiton == curOption) {
                return;
            }
            selectOption(opiton);
        }
    };

    public void selectOption(int option) {
        // The range check uses the four slots, not mData's size, so e.g. selectOption(7) falls
        // back to row 0.
        if (option < 0 || option >= options.length) {
            option = 0;
        }
        // Every row is restyled first so that exactly one stays highlighted.
        resetAllOption();

        curOption = option;
        options[option].mRl
                .setBackgroundResource(R.drawable.bg_recharge_btn_selector_2);
        options[option].mTvLine.setBackgroundColor(Color
                .parseColor("#FFE4D0"));
        options[option].mTvPrice.setTextColor(Color
                .parseColor("#ff730b"));
        options[option].mTvPrize.setTextColor(Color
                .parseColor("#ff730b"));
    }

    private void resetAllOption() {
        curOption = -1;
        // All four slots are restyled, hidden rows included.
        for (int i = 0; i < options.length; i++) {
            options[i].mRl
                    .setBackgroundResource(R.drawable.bg_recharge_btn_selector_1);
            options[i].mTvLine.setBackgroundColor(Color.parseColor("#ebebeb"));
            options[i].mTvPrice.setTextColor(Color.parseColor("#333333"));
            options[i].mTvBookCoin.setTextColor(Color
                    .parseColor("#333333"));
            options[i].mTvPrize.setTextColor(Color
                    .parseColor("#999999"));
        }
    }

    public void setDesc(String desc) {
        // A null or empty description leaves the description view hidden.
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        dialog_desc.setText(desc);
        dialog_desc.setVisibility(View.VISIBLE);
    }

}
