/*
 * Runs the printer settings screen: a radio group picks Epson or MaSung, and a list shows the
 * printers of that kind with their pair state, connection state and a test-print button. The Epson
 * scan fills epsonDeviceList, which the adapter reads by position. The MaSung scan polls the
 * shared printer manager on a Handler until it reports status 0 or 5 seconds pass. Pairing is
 * stored through PrintUtils and checked again on every bind. The loading overlay belongs to the
 * host activity, which must be a SettingActivity. The bound views must exist before setup runs, so
 * it is called from onViewCreated, after ButterKnife.bind.
 */
package com.almevik.queuekiosk.ui.setting.content;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almevik.queuekiosk.QueueKiosk;
import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.print.EpsonPrinterManager;
import com.almevik.queuekiosk.print.PrinterManager;
import com.almevik.queuekiosk.ui.setting.SettingActivity;
import com.almevik.queuekiosk.util.PrintUtils;
import com.epson.epos2.discovery.DeviceInfo;

import java.util.ArrayList;
import java.util.Locale;

import timber.log.Timber;

public class SettingPrinterFragment extends Fragment {

    /**
     * Epson devices from the latest scan. The list is cleared when a scan starts and grows as
     * results arrive. When the Epson radio is checked, the adapter uses it both for the item count
     * and for the row at each position.
     */
    private final ArrayList<DeviceInfo> epsonDeviceList = new ArrayList<>();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.btn_scan)
    Button btnScan;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private PrinterListAdapter adapter;

    /**
     * Time in milliseconds when the current MaSung poll began. scanRunnable measures its 5000 ms
     * window from this value.
     */
    private long startScanMaSungTime = 0;

    /**
     * The no-argument Handler posts to the Looper of the thread that constructs the fragment, so
     * every poll step runs on that thread.
     */
    private final Handler scanHandler = new Handler();
    /**
     * One poll step. If more than 5000 ms have passed, the poll ends and the list is refreshed.
     * Otherwise the step reads the printer status: status 0 ends the poll, and any other value
     * schedules another step in 500 ms. For a printer that never reports 0, checks run at about 0,
     * 500, … 5000 ms, and the step at about 5500 ms stops.
     */
    private final Runnable scanRunnable = () -> {
        if ((System.currentTimeMillis() - startScanMaSungTime) > 5000) {
            // A detached fragment has a null context, so the poll ends here without rescheduling.
            if (getContext() != null) {
                dismissLoading();

                QueueKiosk.get(getContext()).getPrinterManager().getPrinterStatus();
                refreshData();
            }
        } else {
            if (getContext() != null) {
                int printerStatus = QueueKiosk.get(getContext()).getPrinterManager().getPrinterStatus();
                QueueKiosk.get(getContext()).getPrinterManager().printConnStatus();

                if (printerStatus == 0) {
                    dismissLoading();
                    refreshData();
                } else {
                    // Inside a lambda, this is the fragment, so the same Runnable held in the
                    // field is reposted. That is why removeCallbacks in scanMaSungPrinter can
                    // cancel it.
                    scanHandler.postDelayed(this.scanRunnable, 500);
                }
            }
        }

    };

    /**
     * Attached to the printer manager in setup. It hides the overlay that the MaSung Test button
     * shows, whether the print finishes or fails.
     */
    private final PrinterManager.Callback maSungPrinterCallback = new PrinterManager.Callback() {
        @Override
        public void onPrintFinish() {
            dismissLoading();
        }

        @Override
        public void onPrinterError(int error) {
            dismissLoading();

            Timber.e("MaSung onPrinterError %d", error);
        }
    };

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read.
     */
    public static SettingPrinterFragment newInstance() {
        Bundle args = new Bundle();
        SettingPrinterFragment fragment = new SettingPrinterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_printer, container, false);
        // Fills the @BindView fields and wires the Scan button to onBtnScanClicked; setup depends
        // on these fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setup();
    }

    private void setup() {
        adapter = new PrinterListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        if (getContext() != null) {
            // Registers the callback so that MaSung print results close the loading overlay.
            QueueKiosk.get(getContext()).getPrinterManager().attach(getContext(), maSungPrinterCallback);

            // A different radio choice changes which source the adapter reads, so the whole list
            // is redrawn.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                refreshData();
            });
        }
    }

    /**
     * Starts the scan for the checked printer kind. If no radio is checked, nothing happens.
     */
    @OnClick(R.id.btn_scan)
    public void onBtnScanClicked() {
        Context context = getContext();
        if (context == null) return;

        int checkedId = radioGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.radio_ma_sung) {
            scanMaSungPrinter();
        } else if (checkedId == R.id.radio_epson) {
            // Results from the previous scan are dropped before the new scan reports any devices.
            epsonDeviceList.clear();
            showLoading();
            EpsonPrinterManager.getInstance().startScanPrinter(context,
                    new EpsonPrinterManager.EpsonPrinterScanCallback() {
                        @Override
                        public void onScanResult(DeviceInfo deviceInfo) {
                            // Each found device is shown at once. refreshData moves the redraw
                            // onto the activity's UI thread.
                            epsonDeviceList.add(deviceInfo);
                            refreshData();
                        }

                        @Override
                        public void onScanTimeout() {
                            refreshData();
                            dismissLoading();
                        }

                        @Override
                        public void onScanError(String e) {
                            refreshData();
                            dismissLoading();
                        }
                    });
        }
    }

    /**
     * Redraws every row on the UI thread. Nothing happens if the fragment has no activity.
     */
    void refreshData() {
        runOnUiThread(() -> {
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Drops the runnable when the fragment is not attached to an activity.
     */
    private void runOnUiThread(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * Restarts the MaSung poll. removeCallbacks keeps a second press from running two polls side
     * by side, and resetting the start time gives a fresh 5 s window.
     */
    private void scanMaSungPrinter() {
        showLoading();

        startScanMaSungTime = System.currentTimeMillis();
        scanHandler.removeCallbacks(scanRunnable);
        scanHandler.post(scanRunnable);
    }

    private void showLoading() {
        // The cast requires a SettingActivity host; any other activity throws ClassCastException
        // here.
        if (getActivity() != null) {
            ((SettingActivity) getActivity()).showLoading();
        }
    }

    void dismissLoading() {
        if (getActivity() != null) {
            ((SettingActivity) getActivity()).hideLoading();
        }
    }

    /**
     * Row content depends on the radio choice at bind time: one row per found Epson device, or a
     * single MaSung row.
     */
    class PrinterListAdapter extends RecyclerView.Adapter<PrinterInfoViewHolder> {

        @Override
        public PrinterInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_printer_info, parent, false);
            return new PrinterInfoViewHolder(view);
        }

        /**
         * An Epson device counts as paired only when both its name and its target equal the values
         * saved through PrintUtils. equals is called on the device's values, so those must be
         * non-null.
         */
        private boolean isPairEpsonPrinter(Context context, DeviceInfo deviceInfo) {
            return deviceInfo.getDeviceName().equals(PrintUtils.getEpsonPrinterDeviceName(context)) &&
                    deviceInfo.getTarget().equals(PrintUtils.getEpsonPrinterTarget(context));
        }

        @Override
        public void onBindViewHolder(PrinterInfoViewHolder holder, int position) {
            Context context = holder.itemView.getContext();
            int checkedId = radioGroup.getCheckedRadioButtonId();
            if (checkedId == R.id.radio_epson) {
                EpsonPrinterManager epsonPrinterManager = EpsonPrinterManager.getInstance();
                DeviceInfo deviceInfo = epsonDeviceList.get(position);
                // Formatting with %s turns a null device name into the text "null" instead of
                // throwing.
                String name = String.format(Locale.getDefault(), "%s", deviceInfo.getDeviceName());
                holder.tvName.setText(name);

                boolean isPairEpsonPrinter = isPairEpsonPrinter(context, deviceInfo);
                holder.updatePairStatus(isPairEpsonPrinter);
                // A row shows as connected only if it is the paired device and the manager reports
                // a connection.
                holder.updateConnectStatus(isPairEpsonPrinter && epsonPrinterManager.isConnectedPrinter());

                //pair action
                holder.btnPairUnpair.setOnClickListener(v -> {
                    showLoading();
                    // Pairing is checked again at click time rather than taken from bind time,
                    // because another row's click may have changed the stored values.
                    if (isPairEpsonPrinter(context, deviceInfo)) {
                        epsonPrinterManager.disconnectPrinter(new EpsonPrinterManager.EpsonPrinterDisconnectCallback() {
                            @Override
                            public void onDisconnectSuccess() {
                                dismissLoading();
                            }

                            @Override
                            public void onDisconnectError(String e) {
                                dismissLoading();
                            }
                        });
                        // The stored values are cleared right after the disconnect is requested,
                        // without waiting for its callback.
                        PrintUtils.savePrinterType(context, null);
                        PrintUtils.saveEpsonPrinterTarget(context, null);
                        PrintUtils.saveEpsonPrinterDeviceName(context, null);
                        // Redraws every row, not just this one, since the stored pairing affects
                        // each row's label.
                        holder.itemView.post(this::notifyDataSetChanged);
                    } else {
                        // The pairing is stored before the connection is tried, so the row counts
                        // as paired, and its Test button shows, even if connecting fails.
                        PrintUtils.savePrinterType(context, PrintUtils.PRINTER_TYPE_EPSON);
                        PrintUtils.saveEpsonPrinterDeviceName(context, deviceInfo.getDeviceName());
                        PrintUtils.saveEpsonPrinterTarget(context, deviceInfo.getTarget());

                        epsonPrinterManager.connectPrinter(context, deviceInfo.getDeviceName(),
                                deviceInfo.getTarget(),
                                new EpsonPrinterManager.EpsonPrinterConnectCallback() {
                                    @Override
                                    public void onConnectSuccess() {
                                        // The redraw is posted through the row's view so it runs
                                        // on that view's message queue.
                                        holder.itemView.post(() -> refreshData());
                                        dismissLoading();
                                    }

                                    @Override
                                    public void onConnectFail(String e) {
                                        dismissLoading();
                                        Toast.makeText(context, "Connect Fail", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onPrinterStatusError(String status) {
                                        dismissLoading();
                                        Toast.makeText(context, "Printer Status Error " + status, Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });

                if (!isPairEpsonPrinter) {
                    // INVISIBLE keeps the button's space, so paired and unpaired rows keep the
                    // same layout.
                    holder.btnTest.setVisibility(View.INVISIBLE);
                } else {
                    holder.btnTest.setVisibility(View.VISIBLE);
                }

                holder.btnTest.setOnClickListener(v -> {
                    showLoading();
                    // If a connection already exists, the test page prints directly. If not, the
                    // code connects first and prints from the connect-success callback.
                    if (epsonPrinterManager.isConnectedPrinter()) {
                        epsonPrinterManager.printTestPage(getContext(),
                                new EpsonPrinterManager.EpsonPrinterPrintingCallback() {
                                    @Override
                                    public void onPrintingSuccess() {
                                        refreshData();
                                        dismissLoading();
                                    }

                                    @Override
                                    public void onPrintingError(String e) {
                                        dismissLoading();
                                    }
                                });
                    } else {
                        // Connects with the stored name and target rather than this row's device.
                        // The two match, because Test is shown only on the paired row.
                        epsonPrinterManager.connectPrinter(context,
                                PrintUtils.getEpsonPrinterDeviceName(context),
                                PrintUtils.getEpsonPrinterTarget(context),
                                new EpsonPrinterManager.EpsonPrinterConnectCallback() {
                                    @Override
                                    public void onConnectSuccess() {
                                        refreshData();

                                        epsonPrinterManager.printTestPage(context,
                                                new EpsonPrinterManager.EpsonPrinterPrintingCallback() {
                                                    @Override
                                                    public void onPrintingSuccess() {
                                                        dismissLoading();
                                                    }

                                                    @Override
                                                    public void onPrintingError(String e) {
                                                        dismissLoading();
                                                        Toast.makeText(context, "Print Fail", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onConnectFail(String e) {
                                        dismissLoading();
                                        Toast.makeText(context, "Connect Fail", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onPrinterStatusError(String status) {
                                        dismissLoading();
                                        Toast.makeText(context, "Printer Status Error " + status, Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
            } else if (checkedId == R.id.radio_ma_sung) {
                // The MaSung row comes from the shared printer manager and the stored pairing, not
                // from a scan list.
                holder.updateConnectStatus(QueueKiosk.get(context).getPrinterManager().isConnect());
                holder.updatePairStatus(PrintUtils.isPairedMaSungPrinter(context));
                holder.tvName.setText(R.string.printer_ma_sung);

                holder.btnPairUnpair.setOnClickListener(v -> {
                    // Unpairing clears the stored printer type and also the stored Epson name and
                    // target.
                    if (PrintUtils.isPairedMaSungPrinter(context)) {
                        PrintUtils.savePrinterType(context, null);
                        PrintUtils.saveEpsonPrinterTarget(context, null);
                        PrintUtils.saveEpsonPrinterDeviceName(context, null);
                    } else {
                        PrintUtils.savePrinterType(context, PrintUtils.PRINTER_TYPE_MA_SUNG);
                    }

                    refreshData();
                });

                // Prints only when the manager reports a connection. The overlay shown here is
                // closed by maSungPrinterCallback when the print finishes or fails.
                holder.btnTest.setOnClickListener(v -> {
                    if (QueueKiosk.get(context).getPrinterManager().isConnect()) {
                        showLoading();
                        QueueKiosk.get(context).getPrinterManager().printTestPage();
                    } else {
                        Toast.makeText(context, "Connect to Printer Fail", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        /**
         * With Epson checked, the count is the scan list size, for example 3 found gives 3 rows.
         * In any other case there is one row if the MaSung manager is connected, otherwise none.
         */
        @Override
        public int getItemCount() {
            int checkedId = radioGroup.getCheckedRadioButtonId();
            if (checkedId == R.id.radio_epson) {
                return epsonDeviceList.size();
            } else if (getContext() != null &&
                    QueueKiosk.get(getContext()).getPrinterManager().isConnect()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Looks up the row's views once, so later binds reuse them.
     */
    static class PrinterInfoViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        TextView tvConnectStatus;

        Button btnTest;

        Button btnPairUnpair;

        public PrinterInfoViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvConnectStatus = itemView.findViewById(R.id.tv_connect_status);
            btnTest = itemView.findViewById(R.id.btn_test);
            btnPairUnpair = itemView.findViewById(R.id.btn_pair_unpair);
        }

        /**
         * Shows the connected text in green, or the disconnected text in red.
         */
        public void updateConnectStatus(boolean isConnect) {
            if (isConnect) {
                tvConnectStatus.setText(R.string.status_connect);
                tvConnectStatus.setTextColor(itemView.getContext().getColor(R.color.status_green));
            } else {
                tvConnectStatus.setText(R.string.status_disconnect);
                tvConnectStatus.setTextColor(itemView.getContext().getColor(R.color.status_red));
            }
        }

        /**
         * The button label names the action: Pair for an unpaired printer, Unpair for a paired
         * one.
         */
        public void updatePairStatus(boolean isPair) {
            if (!isPair) {
                btnPairUnpair.setText(R.string.button_pair);
            } else {
                btnPairUnpair.setText(R.string.button_unpair);
            }
        }
    }
}
