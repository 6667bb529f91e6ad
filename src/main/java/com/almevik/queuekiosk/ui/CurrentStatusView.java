/*
 * Shows the current ticket number for up to five queue letters, A to E, in a grid layout chosen by
 * cell count, and blinks a letter's number when it is called. setUpView must run first: it picks
 * the layout, re-inflating it if needed, and builds mStatusViews, the letter-to-StatusView map
 * that setTicketStatus, blinkTicket and setWaitingNum all read. mTicketLog keeps the highest
 * number seen per letter, so a blink of an older number falls back to it. Each letter blinks on
 * its own main-thread Handler, and every update ends by redrawing the waiting text in the language
 * held in mLang.
 */
package com.almevik.queuekiosk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.model.StatusView;
import com.almevik.queuekiosk.data.network.websocket.model.TicketItem;
import com.almevik.queuekiosk.util.LangUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrentStatusView extends RelativeLayout {

    @BindView(R.id.num_of_a)
    TextView mViewA;
    @BindView(R.id.num_of_b)
    TextView mViewB;
    @BindView(R.id.num_of_c)
    TextView mViewC;
    @BindView(R.id.num_of_d)
    TextView mViewD;
    @BindView(R.id.num_of_e)
    TextView mViewE;

    private Handler mBlinkHandlerA, mBlinkHandlerB, mBlinkHandlerC,mBlinkHandlerD, mBlinkHandlerE;
    private boolean isIssuing;
    /**
     * Toggles done so far per letter in the running blink; each blinkTicket call resets that
     * letter's count to 0.
     */
    private Map<String, Integer> blinkCountMap = new HashMap<>();
    private Runnable mBlinkRunnable;
    private String mLang;
    private View mView;
    /**
     * Cell count, 1 to 5; it starts at 5, so every constructor first inflates grid_of_5.
     */
    private int noOfGrid = 5;
    private Map<String, StatusView> mStatusViews;
    /**
     * Indexed by cell count minus one, so 3 cells picks grid_of_3; a count outside 1 to 5 throws
     * ArrayIndexOutOfBoundsException in commonInit.
     */
    private static final int[] statusGrids = {
        R.layout.grid_of_1,
        R.layout.grid_of_2,
        R.layout.grid_of_3,
        R.layout.grid_of_4,
        R.layout.grid_of_5
    };
    /**
     * Ticket number recorded per letter; commonInit replaces the map, so a layout change forgets
     * past numbers.
     */
    private Map<String, Integer> mTicketLog;
    private int textColor;

    private Context mContext;

    public CurrentStatusView(Context context) {
        super(context);
        commonInit(context);
    }

    public CurrentStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context);
    }

    public CurrentStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        commonInit(context);
    }

    /**
     * Removing current children before inflating lets this also swap layouts when the cell count
     * changes; ButterKnife then rebinds the num_of fields to the new views.
     */
    private void commonInit(Context context) {
        mContext = context;
        removeAllViews();
        mView = LayoutInflater.from(context)
                .inflate(statusGrids[noOfGrid-1], this);
        ButterKnife.bind(this, mView);
        mTicketLog = new ArrayMap<>();
    }

    /**
     * Must run before the other public methods, which return early or throw while mStatusViews is
     * null. Only the first noOfGrid letters get a StatusView, so with 3 cells D and E have no
     * entry.
     */
    public void setUpView(int textColor, int noOfGrid, String lang){
        // On a new count the layout is rebuilt and the nested call builds the map against it; that
        // call sees a matching count, so it does not recurse again.
        if(noOfGrid != this.noOfGrid){
            this.noOfGrid = noOfGrid;
            commonInit(mContext);
            setUpView(textColor, noOfGrid, lang);
        }
        mLang = lang;
        this.textColor = textColor;
        mStatusViews = new HashMap<>();
        switch (noOfGrid){
            case 5:
                mStatusViews.put("A",  StatusView.create(mView, "A"));
                mStatusViews.put("B", StatusView.create(mView, "B"));
                mStatusViews.put("C", StatusView.create(mView, "C"));
                mStatusViews.put("D",  StatusView.create(mView, "D"));
                mStatusViews.put("E",  StatusView.create(mView, "E"));
                break;
            case 4:
                mStatusViews.put("A", StatusView.create(mView, "A"));
                mStatusViews.put("B", StatusView.create(mView, "B"));
                mStatusViews.put("C", StatusView.create(mView, "C"));
                mStatusViews.put("D", StatusView.create(mView, "D"));
                break;
            case 3:
                mStatusViews.put("A", StatusView.create(mView, "A"));
                mStatusViews.put("B", StatusView.create(mView, "B"));
                mStatusViews.put("C", StatusView.create(mView, "C"));
                break;
            case 2:
                mStatusViews.put("A", StatusView.create(mView, "A"));
                mStatusViews.put("B", StatusView.create(mView, "B"));
                break;
            case 1:
                mStatusViews.put("A", StatusView.create(mView, "A"));
                break;
        }
    }

    /**
     * A null list changes nothing. Each item's type must already be a key of mStatusViews, so a
     * letter outside the current grid, or a call before setUpView, throws NullPointerException.
     */
    public void setTicketStatus(boolean issuing, List<TicketItem> items) {
        if (items == null) return;
        isIssuing = issuing;
        for (TicketItem item : items) {
            int color = mContext.getResources().getColor(getColor(item.getType()));
            mStatusViews.get(item.getType()).setView(item, textColor, color);
            // Overwrites the logged number even when it is lower than what blinkTicket stored.
            mTicketLog.put(item.getType(), item.getNumber());
        }
        setWaitingNum(mLang);
    }

    /**
     * Creates each letter's Handler lazily on the main looper and reuses it afterwards; a letter
     * other than A to E is logged and gets null.
     */
    private Handler getBlinkHandler(String letter) {
        switch (letter) {
            case "A":
                if (mBlinkHandlerA == null) {
                    mBlinkHandlerA = new Handler(Looper.getMainLooper());
                }
                return mBlinkHandlerA;
            case "B":
                if (mBlinkHandlerB == null) {
                    mBlinkHandlerB = new Handler(Looper.getMainLooper());
                }
                return mBlinkHandlerB;
            case "C":
                if (mBlinkHandlerC == null) {
                    mBlinkHandlerC = new Handler(Looper.getMainLooper());
                }
                return mBlinkHandlerC;
            case "D":
                if (mBlinkHandlerD == null) {
                    mBlinkHandlerD = new Handler(Looper.getMainLooper());
                }
                return mBlinkHandlerD;
            case "E":
                if (mBlinkHandlerE == null) {
                    mBlinkHandlerE = new Handler(Looper.getMainLooper());
                }
                return mBlinkHandlerE;
            default:
                Log.e("blink ticket", "error getting hanlder " + letter);
                return null;
        }
    }

    /**
     * Shows ticket + number at once, then toggles its alpha every 500 ms. The log keeps the larger
     * number: with 12 logged, blinking 9 shows A9 and returns to A12 when blinking ends; blinking
     * 15 logs 15 and stays at A15.
     */
    public void blinkTicket(String ticket, int number) {
        if(mStatusViews == null || mStatusViews.get(ticket) == null) return;
        if(mStatusViews.get(ticket).getCurrentTicketNum() == null) return;
        // Captured before the log is updated, so the runnable can compare against the earlier
        // value when blinking ends.
        int loggedNumber = mTicketLog.get(ticket) == null ? 0 : mTicketLog.get(ticket);
        mTicketLog.put(ticket, loggedNumber >= number ? loggedNumber : number); //compare to current number
        mStatusViews.get(ticket).getCurrentTicketNum().setText(ticket + "" + number);
        mStatusViews.get(ticket).updateWaitingNumber(number);
        setWaitingNum(mLang);
        if (getBlinkHandler(ticket) == null) return;
        // Each letter has its own handler, so this drops that letter's earlier blink, whatever
        // letter blinked since.
        getBlinkHandler(ticket).removeCallbacksAndMessages(null);
        blinkCountMap.put(ticket, 0);
        mBlinkRunnable = new Runnable() {
            @Override
            public void run() {
                // Stops quietly if the ticket view is gone, or the letter since left the grid.
                if (mStatusViews.get(ticket) == null || mStatusViews.get(ticket).getCurrentTicketNum() == null) {
                    getBlinkHandler(ticket).removeCallbacks(this);
                    return;
                }
                // Counts 0 to 9 each toggle once and reschedule, so toggles run at 0, 500 up to
                // 4500 ms, and the run at 5000 ms leaves the number fully visible.
                if (blinkCountMap.get(ticket) >= 10) {
                    mStatusViews.get(ticket).getCurrentTicketNum().setAlpha(1.0f);
                    if(loggedNumber > number){
                        mStatusViews.get(ticket).getCurrentTicketNum().setText(ticket + "" + loggedNumber);
                    }
                    getBlinkHandler(ticket).removeCallbacks(this);
                } else {
                    mStatusViews.get(ticket).getCurrentTicketNum().setAlpha(mStatusViews.get(ticket).getCurrentTicketNum().getAlpha() == 1.0f ? 0.0f : 1.0f);
                    getBlinkHandler(ticket).postDelayed(this, 500);
                    blinkCountMap.put(ticket, blinkCountMap.get(ticket) + 1);
                }
            }
        };
        getBlinkHandler(ticket).post(mBlinkRunnable);
    }

    /**
     * Loads Resources for the given language and has every StatusView redraw its waiting text from
     * them; does nothing before setUpView.
     */
    private void setWaitingNum(String lang){
        if(mStatusViews == null) return;
        Resources res = LangUtils.getLocalizedResources(mContext, lang);
        for(Map.Entry<String, StatusView> status : mStatusViews.entrySet()){
            status.getValue().setWaitingText(res);
        }
    }

    /**
     * Storing the language first makes later ticket updates and blinks use it too.
     */
    public void changeLang(String lang){
        mLang = lang;
        setWaitingNum(lang);
    }

    /**
     * Returns a color resource id, which setTicketStatus resolves to a color; letters other than A
     * to E fall back to white.
     */
    private static int getColor(String code) {
        switch (code) {
            case "A":
                return R.color.A;
            case "B":
                return R.color.B;
            case "C":
                return R.color.C;
            case "D":
                return R.color.D;
            case "E":
                return R.color.E;
            default:
                return R.color.white;
        }
    }
}
