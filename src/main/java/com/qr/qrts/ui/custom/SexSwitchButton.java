/*
 * Draws a two-option pill switch whose white slider covers the selected half and slides across in
 * 300 ms with deceleration. A user click flips the state, stores 2 for the right side or 1 for the
 * left through SystemUtils.putSex, notifies the listener and starts the slide. switchSex sets the
 * side from code without storing it or notifying anyone. onLayout sizes the slider for the current
 * side, the animator listener moves it each frame, and onDraw paints the background, slider and
 * both labels from that shared rectangle.
 */
package com.qr.qrts.ui.custom;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.qr.qrts.util.SystemUtils;

@SuppressLint("AppCompatCustomView")
public class SexSwitchButton extends View {

    /**
     * True means the slider covers the left label; the animation reads this already-flipped value
     * to choose its direction.
     */
    private boolean isLeft = true;    //当前状态开或关

    //文本
    private String leftText = "男";
    private String rightText = "女";

    private int leftTextWidth = 0;
    private int rightTextWidth = 0;

    //底部背景颜色
    private int bgColor = Color.rgb(253,106,15);
    //滑块颜色
    private int sliderColor = Color.WHITE;

    //滑块
    private RectF sliderRectF = new RectF();

    //圆角半径
    private int radius = 0;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnChangeListener listener;
    //做一个抽象的动画
    private ValueAnimator animator;

    private int textSize = 40;

    public SexSwitchButton(Context context) {
        super(context);
        init();
    }

    public SexSwitchButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SexSwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
        // One animator from 0 to 1 is shared by both directions; calcLocation turns the fraction
        // into a slider position based on isLeft.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animatorUpdateListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is in raw pixels, and the paint must have it before the label widths are
        // measured below.
        paint.setTextSize(textSize);
        //滑块大小以及位置
        sliderRectF = new RectF(3, 3, getWidth()/2 - 3, getHeight() - 3);
        // On the right side the slider stays in the right half, where the animation ends.
        if (!isLeft)
            sliderRectF.offsetTo(getWidth()/2, 3);
        //底部圆角都一样
        radius = getHeight() / 2;

        leftTextWidth = (int) paint.measureText(leftText);
        rightTextWidth = (int) paint.measureText(rightText);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        //绘制当前状态
        // 底色
        paint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(0,0,width,height), radius, radius, paint);


        // 滑块
        paint.setColor(sliderColor);
        canvas.drawRoundRect(sliderRectF, radius, radius, paint);

        //文字基线位置
        int fontY = (int) sliderRectF.centerY() + getFontHeight()/4;

        //画字体
        paint.setColor(isLeft?bgColor:sliderColor);
        canvas.drawText(leftText, sliderRectF.width()/4+3, fontY, paint);
        paint.setColor(isLeft?sliderColor:bgColor);
        // Both labels start a quarter of a slider width into their half, e.g. with width 200 the
        // slider is 94 wide, so the left label starts at 26.5 and the right one at 126.5.
        canvas.drawText(rightText, width/2+3 + sliderRectF.width()/4, fontY, paint);
    }
    public int getFontHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The height runs from the font's top to its descent, rounded up, plus 2 px.
        return (int) (Math.ceil(fm.descent - fm.top) + 2);
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick runs, so any OnClickListener already sees the
        // new side.
        toggleState();
        return super.performClick();
    }

    /**
     * 控制button的状态
     */
    private void toggleState() {
        // Clicks during a running slide are dropped so the state cannot change halfway through a
        // slide, though super.performClick still reports them.
        if (!animator.isRunning()) {
            //取反操作
            isLeft = !isLeft;
            //保存性别
            if (!isLeft)
                SystemUtils.putSex(2);
            else
                SystemUtils.putSex(1);

            if (listener != null) {
                listener.change(isLeft);
            }
            animator.start();
        }
    }
    /**
     * 做一个自定义的切换
     * @param sex
     */
    public void switchSex(int sex) {
        // A running slide is finished first, and a side already shown starts no slide.
        animator.end();
        // Only 2 selects the right side; any other value selects the left.
        if (isLeft != (sex != 2)) {
            if (sex == 2)
                isLeft = false;
            else
                isLeft = true;
            animator.start();
        }
    }

    /**
     * 动画监听
     */
    ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float fraction = animation.getAnimatedFraction();
            sliderRectF.offsetTo(calcLocation(fraction)+3, 3);  //3是位移量（微调）

            invalidate();
        }

        /**
         * 计算位置
         * @param fraction
         * @return
         */
        private int calcLocation(float fraction) {
            // After a flip to the left the slider travels from the right end to 0, and after a
            // flip to the right from 0 to the right end.
            float temp = isLeft?1 - fraction : fraction;
            //fraction处于0~1之间,改变fraction值实现动画效果
            return (int) (temp * (getWidth()/2 - 3)); //actual movable distance
        }
    };


    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public interface OnChangeListener {
        /**
         * 回调方法
         * @param isLeft  当前的State状态
         */
        void change(boolean isLeft);
    }
}
