package com.qr.qrts.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** Custom views made in code, as a screen would make them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomViewsTest {

    @Test
    public void nodeProgressViewMadeInCodeGetsTheAttributeDefaults() {
        // Made with only a context and no attributes, so every value below is the view's own
        // default.
        NodeProgressView view = new NodeProgressView(RuntimeEnvironment.getApplication());

        assertEquals("node text size", 40f, view.mtxtPaint.getTextSize(), 0f);
        assertEquals("caption text size", 40f, view.dataPaint.getTextSize(), 0f);
        assertEquals("node radius", 10f, view.nodeRadius, 0f);
    }

    /** A full layout pass (as after requestLayout) at 300 x 60 px, then a drawing. */
    private static Bitmap layOutAndDraw(View view) {
        // Forces a fresh measure even when the size is unchanged.
        view.requestLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 60);
        Bitmap bitmap = Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void sexSwitchButtonStaysOnTheRightAfterANewLayout() {
        SexSwitchButton button = new SexSwitchButton(RuntimeEnvironment.getApplication());
        layOutAndDraw(button);
        // The click starts the slide to the right.
        button.performClick();
        // The slide takes 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // The white slider fills the right half (left of its label), the orange ground the left.
        Bitmap drawn = layOutAndDraw(button);
        // Pixels at (165, 30), just right of centre on 300 x 60, and at (15, 30) near the left
        // edge. Colours are compared as hex strings so a failure prints readable values.
        assertEquals("right half", Integer.toHexString(Color.WHITE), Integer.toHexString(drawn.getPixel(165, 30)));
        assertEquals("left half", Integer.toHexString(Color.rgb(253, 106, 15)), Integer.toHexString(drawn.getPixel(15, 30)));
    }
}
