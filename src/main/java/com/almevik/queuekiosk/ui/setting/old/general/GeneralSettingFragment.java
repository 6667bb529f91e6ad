/*
 * Fragment that inflates the general setting layout and opens the device's system settings screen
 * when the system container is clicked. Injection and setUp run only when the host's component is
 * a SettingComponent. In this class setUp and refreshView do nothing.
 */
package com.almevik.queuekiosk.ui.setting.old.general;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.di.component.SettingComponent;
import com.almevik.queuekiosk.ui.base.BaseFragment;

public class GeneralSettingFragment extends BaseFragment implements GeneralSettingMvpView {

    public GeneralSettingFragment() {

    }

    /**
     * The arguments bundle is empty but is still attached to the fragment.
     */
    public static GeneralSettingFragment newInstance() {
        Bundle args = new Bundle();
        GeneralSettingFragment fragment = new GeneralSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_genearal_setting, container, false);
        ButterKnife.bind(this, view);
        // When the component is missing or of another type, injection and setUp are skipped, but
        // the inflated view is still returned.
        if (getComponent() != null && getComponent() instanceof SettingComponent) {
            ((SettingComponent) getComponent()).inject(this);
            setUp(view);
        }
        return view;
    }

    @Override
    protected void setUp(View view) {

    }

    @Override
    public void refreshView() {

    }

    @OnClick(R.id.container_system)
    void onSystemSettingClick() {
        // Settings.ACTION_SETTINGS opens the platform Settings screen, started for a result with
        // request code 0.
        Intent i = new Intent(Settings.ACTION_SETTINGS);
        startActivityForResult(i, 0);
    }
}
