/*
 * Stand-in for the rarepebble colour picker (not served here): only the members the app calls.
 */
package com.rarepebble.colorpicker;

public interface ColorObserver {
    void updateColor(ObservableColor observableColor);
}
