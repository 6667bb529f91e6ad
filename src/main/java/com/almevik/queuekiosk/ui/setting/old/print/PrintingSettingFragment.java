/*
 * A fragment implementing PrintingSettingMvpView whose view creation is handed wholly to
 * BaseFragment; it keeps no state of its own.
 */
package com.almevik.queuekiosk.ui.setting.old.print;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almevik.queuekiosk.ui.base.BaseFragment;

public class PrintingSettingFragment extends BaseFragment implements PrintingSettingMvpView {

    /**
     * Attaching an empty Bundle makes getArguments return non-null on the new fragment.
     */
    public static PrintingSettingFragment newInstance() {
        Bundle args = new Bundle();
        PrintingSettingFragment fragment = new PrintingSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUp(View view) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
