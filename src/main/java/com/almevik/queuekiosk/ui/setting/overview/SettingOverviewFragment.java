/*
 * Shows the settings home screen as a list of six rows and opens the screen for the tapped row.
 * onCreateView injects the presenter only when the host's component is a SettingComponent; setUp
 * then loads resources for the stored system language and attaches the adapter. Each row takes its
 * title from those resources and its subtitle from the presenter, both by position. A tap maps the
 * position to a type, which goContentFragment turns into either a fragment replacement in
 * settings_frame or a launch of the device settings screen. Fragment replacements go on the back
 * stack and ask a SettingActivity host to show its back button.
 */
package com.almevik.queuekiosk.ui.setting.overview;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.di.component.SettingComponent;
import com.almevik.queuekiosk.ui.base.BaseFragment;
import com.almevik.queuekiosk.ui.setting.SettingActivity;
import com.almevik.queuekiosk.ui.setting.content.SettingContentFragment;
import com.almevik.queuekiosk.ui.setting.content.SettingPrinterFragment;
import com.almevik.queuekiosk.util.LangUtils;

import javax.inject.Inject;

public class SettingOverviewFragment extends BaseFragment implements SettingOverviewMvpView {

    public static final String TAG = SettingOverviewFragment.class.getSimpleName();

    public static SettingOverviewFragment newInstance() {
        Bundle args = new Bundle();
        SettingOverviewFragment fragment = new SettingOverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    SettingOverviewPresenter<SettingOverviewMvpView> mPresenter;

    @BindView(R.id.rv_setting)
    RecyclerView mRV;
    /**
     * Must match the six positions that getSettingType and getSettingTitleRes handle; a larger
     * count would produce rows with the default title and an empty type.
     */
    private static final int SETTING_COUNT = 6;

    /**
     * Resources in the stored system language rather than the device locale; set in setUp and read
     * for every row title.
     */
    private Resources mResource;
    private SettingOverViewAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);
        // If any check fails, nothing is injected and setUp is skipped, so the list has no adapter
        // and mPresenter stays null.
        if (getBaseActivity() != null && getComponent() != null &&
                getComponent() instanceof SettingComponent) {
            ((SettingComponent) getComponent()).inject(this);
            // The presenter is attached before setUp because setUp and row binding both call it.
            mPresenter.onAttach(this);
            setUp(view);
        }
        return view;
    }

    @Override
    protected void setUp(View view) {
        // Loaded before the adapter is attached, since binding a row reads it.
        mResource = LangUtils.getLocalizedResources(getBaseActivity(), mPresenter.getSystemLang());
        mAdapter = new SettingOverViewAdapter();
        mRV.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mRV.setAdapter(mAdapter);

        DividerItemDecoration itemDecor = new DividerItemDecoration(mRV.getContext(), DividerItemDecoration.VERTICAL);
        mRV.addItemDecoration(itemDecor);

    }

    @Override
    public void refreshView() {
        // mAdapter is null when setUp never ran, which makes a refresh a no-op.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Three routes: TEST_PRINT opens the printer fragment, SYS_SETTING leaves for the device
     * settings screen, and every other type, such as SYS_LANG or ANNOUNCEMENT, opens a
     * SettingContentFragment built for that type.
     */
    private void goContentFragment(String type) {
        SettingContentFragment fragment;

        if (type.equals(SettingContentFragment.TYPE.TEST_PRINT)) {
            if (getContext() != null) {
                SettingPrinterFragment printerFragment = SettingPrinterFragment.newInstance();
                // The four animations cover enter and exit plus their reverses when the back stack
                // pops; both fragment routes use the same SettingContentFragment.TAG.
                getBaseActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(
                                R.anim.f_slide_in_right, R.anim.f_slide_out_left,
                                R.anim.f_slide_in_left, R.anim.f_slide_out_right)
                        .replace(R.id.settings_frame, printerFragment, SettingContentFragment.TAG)
                        .addToBackStack(null)
                        .commit();

                // Only a SettingActivity host gets the back button; any other host still gets the
                // replacement.
                if (getBaseActivity() instanceof SettingActivity) {
                    ((SettingActivity) getBaseActivity()).showBackButton();
                }

            }
        } else if (type.equals(SettingContentFragment.TYPE.SYS_SETTING)) {

            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            // The system settings open as a separate activity, and this fragment stays in place
            // underneath.
            startActivityForResult(intent, 0);
        } else {
            if (getBaseActivity() != null) {
                fragment = SettingContentFragment.newInstance(type);
                getBaseActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(
                                R.anim.f_slide_in_right, R.anim.f_slide_out_left,
                                R.anim.f_slide_in_left, R.anim.f_slide_out_right)
                        .replace(R.id.settings_frame, fragment, SettingContentFragment.TAG)
                        .addToBackStack(null)
                        .commit();

                if (getBaseActivity() instanceof SettingActivity) {
                    ((SettingActivity) getBaseActivity()).showBackButton();
                }
            }
        }


    }

    class SettingOverViewAdapter extends RecyclerView.Adapter<SettingOverViewAdapter.SettingOverViewItem> {

        @Override
        public SettingOverViewItem onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SettingOverViewItem(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_setting_overview, parent, false));
        }

        @Override
        public void onBindViewHolder(SettingOverViewItem holder, int position) {
            // For example, position 2 gets the setting_overview_suspend title and the presenter's
            // Enabled or Disabled text, and a tap opens SUSPEND_SETTING. Positions 4 and 5 get an
            // empty subtitle from the presenter's default case.
            holder.bind(mResource.getString(getSettingTitleRes(position)),
                    mPresenter.getSettingContent(position));
            // The listener is set after bind because bind calls clear, which removes any click
            // listener.
            holder.itemView.setOnClickListener(v -> goContentFragment(getSettingType(position)));
        }

        private String getSettingType(int position) {
            switch (position) {
                case 0:
                    return SettingContentFragment.TYPE.SYS_LANG;
                case 1:
                    return SettingContentFragment.TYPE.DIS_LANG;
                case 2:
                    return SettingContentFragment.TYPE.SUSPEND_SETTING;
                case 3:
                    return SettingContentFragment.TYPE.ANNOUNCEMENT;
                case 4:
                    return SettingContentFragment.TYPE.SYS_SETTING;
                case 5:
                    return SettingContentFragment.TYPE.TEST_PRINT;
                default:
                    // Not reached through this adapter, whose six rows use positions 0 to 5.
                    return "";
            }
        }

        private int getSettingTitleRes(int position) {
            switch (position) {
                case 0:
                    return R.string.setting_overview_sys_lang;
                case 1:
                    return R.string.setting_overview_display_lang;
                case 2:
                    return R.string.setting_overview_suspend;
                case 3:
                    return R.string.setting_overview_announce;
                case 4:
                    return R.string.setting_overview_an_system;
                case 5:
                    return R.string.setting_printer_setting;
                default:
                    // Fallback title for positions outside 0 to 5.
                    return R.string.setting;
            }
        }

        @Override
        public int getItemCount() {
            return SETTING_COUNT;
        }

        class SettingOverViewItem extends RecyclerView.ViewHolder {

            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.content)
            TextView content;

            SettingOverViewItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Resets the text and click handling so a recycled holder keeps nothing from its
             * previous row.
             */
            private void clear() {
                title.setText("");
                content.setText("");
                itemView.setOnClickListener(null);
            }

            void bind(String title, String content) {
                clear();
                this.title.setText(title);
                this.content.setText(content);
            }
        }
    }
}
