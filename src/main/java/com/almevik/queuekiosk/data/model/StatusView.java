/*
 * Holds the four views that show one queue's status on the screen, along with the last issued and
 * last called numbers behind its waiting count. The create factory finds a label's views in a root
 * layout, and setView fills them from a ticket item. updateWaitingNumber can raise the called
 * number later. setWaitingText must run after either call to refresh the waiting line, because
 * neither of them sets that text.
 */
package com.almevik.queuekiosk.data.model;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.network.websocket.model.TicketItem;

public class StatusView {
    private TextView sizeOfParty;
    private TextView currentTicketNum;
    private TextView waitingNum;
    private ImageView avatar;
    private String type;
    /**
     * setView sets this and updateWaitingNumber only raises it. Together with lastIssued it gives
     * the waiting count.
     */
    private int lastCalled;
    private int lastIssued;

    public StatusView(TextView sizeOfParty, TextView currentTicketNum, TextView waitingNum, ImageView avatar) {
        this.sizeOfParty = sizeOfParty;
        this.currentTicketNum = currentTicketNum;
        this.waitingNum = waitingNum;
        this.avatar = avatar;
    }

    public static StatusView create(View rootView, String label) {

        // Only labels "A" to "E" have views, and any other label returns null. A null label throws
        // NullPointerException in the switch.
        switch (label) {
            case "A":
                return new StatusView(rootView.findViewById(R.id.num_of_a), rootView.findViewById(R.id.ticket_of_a), rootView.findViewById(R.id.waiting_of_a), rootView.findViewById(R.id.avatar_of_a));
            case "B":
                return new StatusView(rootView.findViewById(R.id.num_of_b), rootView.findViewById(R.id.ticket_of_b), rootView.findViewById(R.id.waiting_of_b), rootView.findViewById(R.id.avatar_of_b));
            case "C":
                return new StatusView(rootView.findViewById(R.id.num_of_c), rootView.findViewById(R.id.ticket_of_c), rootView.findViewById(R.id.waiting_of_c), rootView.findViewById(R.id.avatar_of_c));
            case "D":
                return new StatusView(rootView.findViewById(R.id.num_of_d), rootView.findViewById(R.id.ticket_of_d), rootView.findViewById(R.id.waiting_of_d), rootView.findViewById(R.id.avatar_of_d));
            case "E":
                return new StatusView(rootView.findViewById(R.id.num_of_e), rootView.findViewById(R.id.ticket_of_e), rootView.findViewById(R.id.waiting_of_e), rootView.findViewById(R.id.avatar_of_e));
            default:
                return null;
        }
    }

    public TextView getCurrentTicketNum() {
        return currentTicketNum;
    }

    public void setTextColor(int textColor) {
        sizeOfParty.setTextColor(textColor);
        waitingNum.setTextColor(textColor);
        avatar.setColorFilter(textColor);
    }

    public void setView(TicketItem ticketItem, int textColor, int numberColor) {
        setTextColor(textColor);
        lastIssued = ticketItem.getLastIssuedNumber();
        lastCalled = ticketItem.getNumber();

        avatar.setColorFilter(textColor);
        waitingNum.setTextColor(textColor);

        // Number 0 means nothing has been called yet, so the view shows "--" and the tag is 0.
        // Otherwise type "B" with number 12 shows "B12", and the tag keeps 12 as an Integer.
        if (ticketItem.getNumber() != 0) {
            String targetLabel = ticketItem.getType() + ticketItem.getNumber();
            currentTicketNum.setText(targetLabel);
            currentTicketNum.setTextColor(numberColor);
            currentTicketNum.setTag(ticketItem.getNumber());
        } else {
            currentTicketNum.setText( "--");
            currentTicketNum.setTextColor(numberColor);
            currentTicketNum.setTag(0);
        }

        sizeOfParty.setText(getPartySizeText(ticketItem.getLowerLimit(), ticketItem.getUpperLimit()));
    }

    private static String getPartySizeText(Integer lowerLimit, Integer upperLimit) {
        String partySize = "";
        // A null upper limit leaves the text empty, and -1 means open-ended. Limits 4 and -1 give
        // "4 +", 2 and 2 give "2", and 3 and 4 give "3 - 4".
        if (upperLimit != null) {
            if (upperLimit == -1) {
                partySize = lowerLimit + " +";
            } else {
                if (upperLimit.equals(lowerLimit))
                    partySize = String.valueOf(lowerLimit);
                else
                    partySize = lowerLimit + " - " + upperLimit;
            }
        }
        return partySize;
    }

    public void updateWaitingNumber(int lastCalled) {
        // Taking the max stops a lower number that arrives late from moving the count backwards.
        // The shown text does not change until setWaitingText runs.
        this.lastCalled = Math.max(this.lastCalled, lastCalled);
    }

    public void setWaitingText(Resources resources) {
        if (waitingNum == null)
            return;

        // With 20 issued and 15 called, the view shows 5 followed by the waiting string. A count
        // of zero or less, such as 15 issued and 15 called, shows the now-available string
        // instead.
        int waitingAmount = lastIssued - lastCalled;

        if (waitingAmount <= 0) {
            waitingNum.setText(resources.getString(R.string.now_available));
        } else {
            waitingNum.setText(waitingAmount + " " + resources.getString(R.string.waiting));
        }
    }
}
