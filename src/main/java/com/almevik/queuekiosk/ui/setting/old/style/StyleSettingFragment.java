/*
 * Shows and edits the kiosk's background image and its text and highlight colours. onCreateView
 * binds the views, then injects the presenter only when the host component is a SettingComponent,
 * runs setUp (which reads everything from the presenter) and attaches the presenter, so injection
 * must come first. Tapping the background opens the system image picker; the chosen image is
 * decoded, previewed at once and handed to the presenter to upload. Tapping a colour label opens
 * ColorSelectionFragment inside frame_color, and the confirmed colour is saved through the
 * presenter for the type that was tapped. The presenter is detached in onDestroyView.
 */
package com.almevik.queuekiosk.ui.setting.old.style;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.di.component.SettingComponent;
import com.almevik.queuekiosk.ui.base.BaseFragment;
import com.almevik.queuekiosk.ui.setting.old.style.color.ColorSelectionFragment;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * Settings screen for the kiosk background image and the text and highlight colours. It implements
 * the colour picker callback, but pickers opened here report through their own callback; only a
 * picker that the system rebuilt reports here.
 */
public class StyleSettingFragment extends BaseFragment implements StyleSettingMvpView, ColorSelectionFragment.Callback {

    /**
     * Container that hosts the colour picker; showColorPicker replaces its content by id.
     */
    @BindView(R.id.frame_color)
    FrameLayout mColorFrame;
    @BindView(R.id.bg)
    ImageView mBG;
    @BindView(R.id.text_color_v)
    TextView mTextColor;
    @BindView(R.id.highlight_color_v)
    TextView mHighlightColor;

    @Inject
    StyleSettingMvpPresenter<StyleSettingMvpView> mPresenter;

    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    private static final int REQUEST_PICK_BG = 121;

    /**
     * Colour type kept under "pickerType". Bundle.getInt returns 0 for a missing key, so an absent
     * entry reads as TYPE_TEXT.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_HIGHLIGHT = 1;

    public StyleSettingFragment() {
        // Required empty public constructor
    }

    /**
     * Sets an empty argument bundle so that showColorPicker can write "pickerType" into
     * getArguments().
     */
    public static StyleSettingFragment newInstance() {
        Bundle args = new Bundle();
        StyleSettingFragment fragment = new StyleSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_style_setting, container, false);

        ButterKnife.bind(this, v);

        // When the component is not a SettingComponent, mPresenter stays null, setUp is skipped
        // and the views keep their layout defaults.
        if(getComponent() != null && getComponent() instanceof SettingComponent) {
            ((SettingComponent)getComponent()).inject(this);
            setUp(v);
            mPresenter.onAttach(this);
        }

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or any other request code is ignored.
        if(requestCode == REQUEST_PICK_BG && resultCode == Activity.RESULT_OK) {
            Uri selectedImage = data.getData();
            // try-with-resources closes the stream. On IOException the trace is printed, and both
            // the preview and the upload are skipped.
            try (InputStream stream = getBaseActivity().getContentResolver().openInputStream(selectedImage)) {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);

                // The preview shows the picked image before the upload's outcome is known.
                mBG.setImageBitmap(bitmap);
                mPresenter.uploadBackgroundBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void setUp(View v) {
        // A null or empty path shows the bundled default drawable. Otherwise the path is appended
        // to the base URL with no separator added, e.g. base "B/" and path "x.png" load "B/x.png".
        String url = mPresenter.getBackgroundURL();
        if(url == null || url.isEmpty()) {
            mBG.setImageDrawable(getResources().getDrawable(R.drawable.bg_main));
        } else {
            String bgURL = mPresenter.getBaseURL() + url;
            Glide.with(v).load(bgURL).into(mBG);
        }

        // Masking keeps only the RGB bytes, so 0xFFFF0000 prints as "#FF0000"; %06X pads, so
        // 0xFF0000FF gives "#0000FF".
        mTextColor.setText(String.format("#%06X", (0xFFFFFF & mPresenter.getTextColor())));
        mHighlightColor.setText(String.format("#%06X", (0xFFFFFF & mPresenter.getHighlightColor())));

    }

    @Override
    public void onDestroyView() {
        // The null check covers the case where injection was skipped in onCreateView.
        if(mPresenter != null) mPresenter.onDetach();
        super.onDestroyView();
    }

    @OnClick(R.id.bg)
    void onBGClick() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, REQUEST_PICK_BG);
    }

    @OnClick(R.id.text_color_v)
    void onTextColorClick() {
        showColorPicker(TYPE_TEXT, mPresenter.getTextColor());
    }

    @OnClick(R.id.highlight_color_v)
    void onHLColorClick() {
        showColorPicker(TYPE_HIGHLIGHT, mPresenter.getHighlightColor());
    }


    /**
     * The picker is added to the child fragment manager, so it belongs to this fragment.
     */
    private void showColorPicker(int type, int color) {

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Kept for a picker that the system rebuilds, which reports through onColorConfirmed.
        getArguments().putInt("pickerType", type);
        // The anonymous callback captures type, so a picker opened here saves to the right colour
        // without reading the arguments.
        ColorSelectionFragment fragment = ColorSelectionFragment.newInstance(color, new ColorSelectionFragment.Callback() {
            @Override
            public void onColorConfirmed(int color) {
                switch (type) {
                    case TYPE_TEXT:
                        mPresenter.setTextColor(color);
                        break;
                    case TYPE_HIGHLIGHT:
                        mPresenter.setHighLightColor(color);
                        break;
                }
            }
        });
        // The tag and the back-stack entry both use the class's simple name; pressing back pops
        // the picker out of frame_color.
        ft.replace(R.id.frame_color, fragment, ColorSelectionFragment.class.getSimpleName());
        ft.addToBackStack(ColorSelectionFragment.class.getSimpleName());
        ft.commit();
    }

    /**
     * Pickers opened by showColorPicker report through their own callback. A picker rebuilt by the
     * system reports here, for the colour type that showColorPicker kept in the arguments.
     */
    @Override
    public void onColorConfirmed(int color) {
        // There is no default branch: a value other than 0 or 1 saves nothing.
        switch (getArguments().getInt("pickerType")) {
            case TYPE_TEXT:
                mPresenter.setTextColor(color);
                break;
            case TYPE_HIGHLIGHT:
                mPresenter.setHighLightColor(color);
                break;
        }
    }

    /**
     * Left empty; the hex labels are written only by setUp.
     */
    @Override
    public void refreshView() {

    }
}
