/*
 * Stand-in for the rarepebble colour picker (not served here): only the members the app calls.
 */
package com.rarepebble.colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ColorPickerView extends View {

    private final ObservableColor mColor = new ObservableColor(0xFF000000);

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAlpha(boolean showAlpha) {
    }

    public void showHex(boolean showHex) {
    }

    public int getColor() {
        return mColor.getColor();
    }

    public void setColor(int color) {
        mColor.updateColor(color, null);
    }

    public void addColorObserver(ColorObserver observer) {
        mColor.addObserver(observer);
    }
}
