package com.almevik.queuekiosk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.ui.pairing.PairingActivity;
import com.almevik.queuekiosk.util.LangUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The printed ticket, black on white and one receipt wide (WIDTH px), drawn by PrintUtils into a
 * bitmap from what MainPresenter.getTicket passes. The creation time is in epoch ms and the expiry
 * a count of numbers; the first and second locales are the display languages of the expiry lines.
 */
public class TicketView extends LinearLayout {

    public static final int WIDTH = 576;
    private static final int QR_SIZE = 300;

    public TicketView(Context context, String restaurantName, String restaurantAddress, String restaurantPhone,
                      String ticketNumber, String qrContent, long creationTime,
                      int expiry, int numberOfPeople, String firstLocale, String secondLocale,
                      String customMessage) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(16, 24, 16, 48);
        addLine(restaurantName, 40, true);
        addLine(restaurantAddress, 24, false);
        addLine(restaurantPhone, 24, false);
        addLine(ticketNumber, 120, true);
        addLine(context.getString(R.string.ticket_people, numberOfPeople), 32, false);
        if (!TextUtils.isEmpty(qrContent)) {
            ImageView qr = new ImageView(context);
            try {
                qr.setImageBitmap(PairingActivity.encodeAsBitmap(qrContent));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LayoutParams params = new LayoutParams(QR_SIZE, QR_SIZE);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            addView(qr, params);
        }
        addLine(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(creationTime)), 24, false);
        if (!TextUtils.isEmpty(firstLocale)) {
            addLine(LangUtils.getExpireText(firstLocale, expiry), 24, false);
        }
        if (!TextUtils.isEmpty(secondLocale)) {
            addLine(LangUtils.getExpireText(secondLocale, expiry), 24, false);
        }
        addLine(customMessage, 28, false);
    }

    private void addLine(String text, int px, boolean bold) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextColor(Color.BLACK);
        line.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        line.setGravity(Gravity.CENTER_HORIZONTAL);
        line.setPadding(0, 6, 0, 6);
        if (bold) {
            line.setTypeface(Typeface.DEFAULT_BOLD);
        }
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Always one receipt wide, whatever the parent offers; the height follows the content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(WIDTH, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    /** A fixed sample of a ticket, for the printer setup's test print. */
    public static View createTestPrintTicket(Context context) {
        return new TicketView(context, "Test print", "1 Sample Street", "1234 5678", "A1",
                "https://example.com/ticket/test", System.currentTimeMillis(), 5, 2, "en", "tc",
                "Thank you");
    }
}
