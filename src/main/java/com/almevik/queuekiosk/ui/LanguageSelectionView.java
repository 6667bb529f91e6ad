package com.almevik.queuekiosk.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.pref.model.DisplayLanguageSetting;
import com.almevik.queuekiosk.util.LangUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One button per enabled display language, in ordering order. The current language is marked in
 * the highlight colour, and a tap is reported to the callback.
 */
public class LanguageSelectionView extends LinearLayout {

    public interface Callback {
        void onLanguageSelected(String lang);
    }

    private int mTextColor;
    private int mHighlightColor;

    public LanguageSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the buttons. The list is copied before sorting, so the caller's order is kept.
     */
    public void setUpView(List<DisplayLanguageSetting> languages, String currentLang, int textColor,
                          int highlightColor, Callback callback) {
        mTextColor = textColor;
        mHighlightColor = highlightColor;
        removeAllViews();
        for (DisplayLanguageSetting language : LangUtils.sortByOrdering(new ArrayList<>(languages))) {
            if (!language.isEnabled()) continue;
            TextView button = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_lang_button, this, false);
            button.setText(LangUtils.getLanguageFullName(language.getLanguage()));
            button.setTag(language.getLanguage());
            button.setOnClickListener(v -> callback.onLanguageSelected((String) v.getTag()));
            addView(button);
        }
        setCurrentLanguage(currentLang);
    }

    /**
     * Marks the button of lang; the others take the text colour.
     */
    public void setCurrentLanguage(String lang) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView button = (TextView) getChildAt(i);
            int color = button.getTag().equals(lang) ? mHighlightColor : mTextColor;
            button.setTextColor(color);
            button.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
