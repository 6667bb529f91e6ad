package com.almevik.queuekiosk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LanguageSelectionView extends LinearLayout {

    public LanguageSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
