/*
 * Stand-in for the rarepebble colour picker (not served here): only the members the app calls.
 * A colour that tells its observers when it changes, except the one that changed it.
 */
package com.rarepebble.colorpicker;

import java.util.ArrayList;
import java.util.List;

public class ObservableColor {

    private final List<ColorObserver> mObservers = new ArrayList<>();
    private int mColor;

    public ObservableColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void addObserver(ColorObserver observer) {
        mObservers.add(observer);
    }

    public void updateColor(int color, ColorObserver sender) {
        mColor = color;
        for (ColorObserver observer : new ArrayList<>(mObservers)) {
            if (observer != sender) {
                observer.updateColor(this);
            }
        }
    }
}
