/*
 * A RelativeLayout that inflates a two-line ticket preview into itself and shows expiry text in up
 * to two enabled languages. All three constructors run the same inflate-and-bind step, so line1
 * and line2 are set before setLanguage can use them. setLanguage takes the first two enabled
 * entries in list order.
 */
package com.almevik.queuekiosk.ui.setting.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.pref.model.DisplayLanguageSetting;
import com.almevik.queuekiosk.util.LangUtils;

import java.util.List;

public class TicketPreviewView extends RelativeLayout {
    @BindView(R.id.tick_line_1)
    TextView line1;
    @BindView(R.id.tick_line_2)
    TextView line2;

    public TicketPreviewView(Context context) {
        super(context);
        commonInit(context);
    }

    public TicketPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context);
    }

    public TicketPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit(context);
    }

    private void commonInit(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the parent attaches the layout's views directly to this view, so binding
        // on root finds them.
        View root = inflater.inflate(R.layout.view_display_setting_extra, this);
        ButterKnife.bind(this,root);
    }

    /**
     * Example: entries [A disabled, B enabled, C enabled, D enabled] give first B and second C,
     * and the loop stops at C so D is ignored; with only B enabled, line2 is hidden.
     */
    public void setLanguage(List<DisplayLanguageSetting> languageSettingList){
        String firstLanguage="";

        String secondLanguage="";

        for (DisplayLanguageSetting setting : languageSettingList) {
            if(firstLanguage.isEmpty() && setting.isEnabled()) {
                firstLanguage = setting.getLanguage();
            }else if(setting.isEnabled()){
                secondLanguage=setting.getLanguage();
                break;
            }
        }

        // When no entry is enabled, line1 keeps its previous text; unlike line2, it is not
        // cleared.
        if(!firstLanguage.isEmpty()){
            this.line1.setText(LangUtils.getExpireText(firstLanguage,5));
        }

        if(!secondLanguage.isEmpty()){
            this.line2.setText(LangUtils.getExpireText(secondLanguage,5));
            this.line2.setVisibility(VISIBLE);
        }else{
            // Clearing and hiding line2 stops a language dropped since the last call from
            // lingering on screen.
            this.line2.setText("");
            this.line2.setVisibility(GONE);
        }
    }
}
