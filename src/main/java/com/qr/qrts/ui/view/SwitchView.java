/*
 * Draws a pill-shaped toggle whose track colour and knob side follow the checked flag. onMeasure
 * gives it a default size of 50 by 28 dp, and onDraw paints the track and then the knob.
 */
package com.qr.qrts.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击切换选中状态，再通知监听者（监听者读取的是新状态）
 */
public class SwitchView extends View {

    public interface OnClickCheckedListener {
        void onClick();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnClickCheckedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because this uses the view's single click listener, a caller's own setOnClickListener
        // would replace the toggle handler.
        setOnClickListener(v -> {
            setChecked(!checked);
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes made from code redraw the view but never notify the listener; only a tap does.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnClickCheckedListener(OnClickCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default unless the parent imposes a size; at density 2 the default
        // is 100 by 56 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(checked ? 0xFFFF6A6A : 0xFFDDDDDD);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // Radius h/2 rounds the track into a pill, and the knob sits at x = r or x = w - r with
        // radius r - 2, leaving a 2 px inset; for w = 100 and h = 56 it is centred at 28 or 72
        // with radius 26.
        canvas.drawCircle(checked ? w - r : r, r, r - 2, paint);
    }
}
