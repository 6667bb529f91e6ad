package com.almevik.queuekiosk.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class TicketView extends LinearLayout {

    public TicketView(Context context, String header, String mainCategory, String subCategory,
                      String mainCategoryName, String subCategoryName, long queueNumber,
                      int currentlyCalling, int people, String footer1, String footer2,
                      String footer3) {
        super(context);
    }

    public static View createTestPrintTicket(Context context) {
        return new TicketView(context, "", "", "", "", "", 0, 0, 0, "", "", "");
    }
}
