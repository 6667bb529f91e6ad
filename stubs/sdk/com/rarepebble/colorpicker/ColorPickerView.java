/*
 * Stand-in for the rarepebble colour picker (not served here): only the members the app calls.
 * A small working picker: the upper part shows the colour, the strip below shows the hues, and a
 * touch picks the strip's hue at the touch's x (full saturation and brightness) and tells the
 * observers.
 */
package com.rarepebble.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};

    private final ObservableColor mColor = new ObservableColor(0xFF000000);
    private final Paint mPaint = new Paint();
    private boolean mShowAlpha = true;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With alpha hidden a picked colour is opaque; shown, it keeps the current alpha. */
    public void showAlpha(boolean showAlpha) {
        mShowAlpha = showAlpha;
    }

    /** This picker has no hex field of its own. */
    public void showHex(boolean showHex) {
    }

    public int getColor() {
        return mColor.getColor();
    }

    public void setColor(int color) {
        mColor.updateColor(color, null);
        invalidate();
    }

    public void addColorObserver(ColorObserver observer) {
        mColor.addObserver(observer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int stripTop = getHeight() * 3 / 4;
        mPaint.setShader(null);
        mPaint.setColor(getColor());
        canvas.drawRect(0, 0, getWidth(), stripTop, mPaint);
        mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, stripTop, getWidth(), getHeight(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && getWidth() > 0) {
            float hue = 360f * Math.max(0f, Math.min(event.getX() / getWidth(), 1f));
            int alpha = mShowAlpha ? Color.alpha(getColor()) : 0xFF;
            setColor(Color.HSVToColor(alpha, new float[]{hue == 360f ? 0f : hue, 1f, 1f}));
        }
        return true;
    }
}
