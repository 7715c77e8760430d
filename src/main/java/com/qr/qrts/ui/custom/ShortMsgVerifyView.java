/*
 * Turns a TextView into a send-verification-code button with a countdown. The caller forwards the
 * phone number input to onTextChanged, which enables the button only when RegexUtils.checkMobile
 * accepts it. A click starts a TimeCount that disables the button, sets isStart and shows the
 * remaining seconds. While isStart is set, setEnable does nothing, and when the countdown ends or
 * is cancelled the flag is cleared and the last stored number is checked again. Attributes set the
 * countdown length, captions, backgrounds and colors for the enabled and disabled looks.
 */
package com.qr.qrts.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qr.qrts.R;
import com.qr.qrts.util.RegexUtils;

@SuppressLint("AppCompatCustomView")
public class ShortMsgVerifyView extends TextView implements View.OnClickListener {


    private CharSequence text;
    private TimeCount timeCount;
    /**
     * Set by the first tick and cleared by onFinish or cancelCountDownTimer; while it is true
     * setEnable ignores every call.
     */
    private boolean isStart;

    private int unsend_bg;//可点击时背景
    private int send_bg;//已发送验证码（不可点击时）
    private String again_text;//点击可以再次获取时显示

    private int unsend_color;
    private int send_color;


    //定义点击事件接口
    private OnClickVerifyListener OnClickVerifyListener;

    /*---------------构造函数------------------*/
    public ShortMsgVerifyView(Context context) {
        super(context);
        init(null, 0);
    }

    public ShortMsgVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ShortMsgVerifyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @SuppressLint("ResourceAsColor")
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ShortMsgVerifyView, defStyle, 0);

        // The countdown defaults to 60 seconds.
        int second = a.getInt(R.styleable.ShortMsgVerifyView_time_count, 60);     //获得秒数
        // This caption shows only until the first enable or disable, since setEnable then shows
        // again_text in both states.
        String sc = a.getString(R.styleable.ShortMsgVerifyView_unsend_caption); //获得文字
        again_text = a.getString(R.styleable.ShortMsgVerifyView_again_text);
        unsend_bg = a.getResourceId(R.styleable.ShortMsgVerifyView_unsend_bg,0);//获得背景
        send_bg = a.getResourceId(R.styleable.ShortMsgVerifyView_send_bg,0);//获得背景

        // A missing color attribute gives 0, which is a fully transparent color.
        unsend_color = a.getColor(R.styleable.ShortMsgVerifyView_unsend_color, 0); //获得文字颜色
        send_color = a.getColor(R.styleable.ShortMsgVerifyView_send_color, 0); //获得文字颜色
        // The countdown length is in milliseconds with one tick per second, e.g. 60 seconds gives
        // 60000 ms.
        timeCount = new TimeCount(second * 1000, 1000);     //倒计时
        setText(sc);
        setTextColor(unsend_color);       //设置验证码文本颜色
        setBackgroundResource(unsend_bg);
        //将文字设置为居中显示
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        a.recycle();
    }

    //监听控件本身
    @Override
    public void onClick(View v) {
        //开始计时
        timeCount.setOnce(true);
        // Resetting once beforehand makes the first tick of this run disable the button again.
        timeCount.start();
        //开启回调
        if (OnClickVerifyListener != null) {
            OnClickVerifyListener.verifyClick(v);
        }
    }

    //输入框手机号选择
    public void onTextChanged(CharSequence s) {
        // A null input disables the button and returns before storing it, so the last non-null
        // number stays stored.
        if (s == null) {
            setEnable(false);
            return;
        }
        if (RegexUtils.checkMobile(s.toString())) {
            setEnable(true);
        } else {
            setEnable(false);
        }
        // The number is stored even when it fails the check, so the end of a countdown
        // re-evaluates exactly what the user last typed.
        this.text = s;
    }

    /*-----------------有关倒计时的函数--------------*/
    //存在闭包
    private class TimeCount extends CountDownTimer {

        private boolean once = true;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        public void setOnce(boolean once) {
            this.once = once;
        }

        @Override
        public void onFinish() {      //计时完毕时触发
            // The flag is cleared before the recheck, since setEnable ignores calls while the flag
            // is set.
            isStart = false;
            onTextChanged(text);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {  //计时过程显示
            if (once) {
                // setEnable(false) runs before isStart becomes true, because once the flag is set
                // setEnable changes nothing.
                once = false;
                setEnable(false);
                isStart = true;
            }
            // Integer division drops the fraction, e.g. 59400 ms remaining shows "59s"; this
            // overwrites the text setEnable just set.
            setText(millisUntilFinished / 1000 + "s");
        }
    }

    public boolean isStart() {
        // Callers can check this to tell whether a countdown is running.
        return isStart;
    }

    public void cancelCountDownTimer() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Clears the running flag first, because setEnable does nothing while a countdown is
        // running; the button comes back enabled only if the last number is still valid.
        isStart = false;
        onTextChanged(text);
    }


    /**
     * 设置不可点击，用于手机号码不正确或验证码已发送
     * @param enable
     */
    public void setEnable(boolean enable) {
        // While a countdown runs, the disabled look and the seconds text stay as they are.
        if (!isStart)
            if (enable) {
                // Enabling restores the attribute background and text color and makes the view
                // clickable again.
                setText(again_text);
                setBackgroundResource(unsend_bg);//设置
                setTextColor(unsend_color);   //设置字体颜色
                setClickable(true);
            } else {
                // Disabling sets setClickable(false), so onClick cannot start a new countdown
                // until a valid number enables it again.
                setText(again_text);
                setClickable(false);
                setBackgroundResource(send_bg);//设置
                setTextColor(send_color);   //设置字体颜色
            }
    }

    // 点击事件接口(属于回调)
    public interface OnClickVerifyListener {
        void verifyClick(View v);
    }

    //获取事件接口
    public void setOnClickVerifyListener(OnClickVerifyListener listener) {
        this.OnClickVerifyListener = listener;
    }
}
