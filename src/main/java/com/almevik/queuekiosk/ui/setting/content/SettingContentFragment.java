/*
 * Shows one page of the kiosk settings screen, chosen by a string key: system language, display
 * language with a ticket preview, a suspend message editor, or announcement sound settings. The
 * key comes from the fragment arguments; onCreateView injects the presenter and calls setUp, which
 * builds the matching list adapter and, for the two reorderable lists, an ItemTouchHelper.
 * refreshView loads state from the presenter into fields that the inner adapters read directly
 * (mLangSetting, mSysLang, mAnnouncementSetting) and rebuilds the extra view in one of the two
 * frames. Row actions, drags and the extra views report back to the presenter, and onSettingUpdate
 * runs refreshView again.
 */
package com.almevik.queuekiosk.ui.setting.content;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.pref.model.AnnouncementSetting;
import com.almevik.queuekiosk.data.pref.model.DisplayLanguageSetting;
import com.almevik.queuekiosk.data.pref.model.SoundSetting;
import com.almevik.queuekiosk.di.component.SettingComponent;
import com.almevik.queuekiosk.ui.base.BaseFragment;
import com.almevik.queuekiosk.ui.setting.AnnouncementView;
import com.almevik.queuekiosk.ui.setting.old.lang.dragndrop.DragDropHelperAdapter;
import com.almevik.queuekiosk.ui.setting.old.lang.dragndrop.DragDropHelperCallback;
import com.almevik.queuekiosk.ui.setting.old.lang.dragndrop.DragDropHelperViewHolder;
import com.almevik.queuekiosk.ui.setting.old.lang.dragndrop.OnStartDragListener;
import com.almevik.queuekiosk.util.LangUtils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SettingContentFragment extends BaseFragment implements SettingContentMvpView,
        OnStartDragListener, SuspendIssueView.Callback, AnnouncementView.Callback {

    public static final String TAG = SettingContentFragment.class.getSimpleName();

    @Inject
    SettingContentMvpPresenter<SettingContentMvpView> mPresenter;

    @BindView(R.id.rv_setting)
    RecyclerView mRV;
    @BindView(R.id.frame_extra)
    RelativeLayout mFrame;
    @BindView(R.id.frame_extra_top)
    RelativeLayout mTopFrame;

    private TicketPreviewView mTicketPreview;
    private SuspendIssueView mSuspendView;
    /**
     * Page key, one of the TYPE constants; setUp and refreshView switch on it, and keys with no
     * case there, such as SYS_SETTING or TEST_PRINT, get no adapter and no extra view.
     */
    private String mPref;
    /**
     * Null for the suspend page and for keys without a case, which is why refreshView checks it
     * before notifying.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Created only for the display and announcement pages, which are also the only pages whose
     * rows call onStartDrag.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Display language list from the presenter; the display and system adapters index into it
     * directly, and drag moves reorder it in place.
     */
    private List<DisplayLanguageSetting> mLangSetting;
    private String mSuspendMessage;
    private String mSysLang;
    /**
     * Snapshot from the last refreshView on the announcement page; the toggle, chime and greeting
     * callbacks copy its other values so that each save changes only one of them.
     */
    private AnnouncementSetting mAnnouncementSetting;


    /**
     * The key is stored in mPref and in the arguments, from which a recreated fragment takes it.
     */
    public static SettingContentFragment newInstance(String pref) {
        Bundle args = new Bundle();
        args.putString("pref", pref);
        SettingContentFragment fragment = new SettingContentFragment();
        fragment.mPref = pref;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binds mRV and both frames before setUp reads them.
        ButterKnife.bind(this, view);
        // This overwrites any value newInstance stored, so the arguments are the one source of the
        // key.
        mPref = getArguments().getString("pref");

        // Without a SettingComponent nothing is injected and setUp is skipped, leaving mPresenter
        // null; onStart checks for that before refreshing.
        if (getBaseActivity() != null && getComponent() != null
                && getComponent() instanceof SettingComponent) {
            ((SettingComponent) getComponent()).inject(this);
            mPresenter.onAttach(this);
            setUp(view);
        }

        return view;
    }

    @Override
    protected void setUp(View view) {
        // With no key there is no adapter, no drag helper and no data load.
        if (mPref == null) {
            return;
        }

        switch (mPref) {
            case TYPE.SYS_LANG:
                mAdapter = new SystemLangAdapter();
                break;
            case TYPE.DIS_LANG:
                mAdapter = new DisplayLangAdapter(this);
                ItemTouchHelper.Callback dragDisplay = new DragDropHelperCallback((DisplayLangAdapter) mAdapter);
                mItemTouchHelper = new ItemTouchHelper(dragDisplay);
                mItemTouchHelper.attachToRecyclerView(mRV);
                break;
            case TYPE.SUSPEND_SETTING:
                // The suspend page has no list; refreshView puts its editor in mFrame.
                break;
            case TYPE.ANNOUNCEMENT:
                mAdapter = new SoundLangAdapter(this);
                ItemTouchHelper.Callback dragSound = new DragDropHelperCallback((SoundLangAdapter) mAdapter);
                mItemTouchHelper = new ItemTouchHelper(dragSound);
                mItemTouchHelper.attachToRecyclerView(mRV);
                break;
        }

        // Data is loaded before the adapter is attached, so the first layout already sees the
        // right item count.
        refreshView();
        mRV.setAdapter(mAdapter);
        mRV.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(mRV.getContext(),
                        DividerItemDecoration.VERTICAL);
        mRV.addItemDecoration(dividerItemDecoration);

    }


    @Override
    public void refreshView() {
        switch (mPref) {
            case TYPE.SYS_LANG:
                mSysLang = mPresenter.getSysLang();
                mLangSetting = mPresenter.getLangSetting();
                break;
            case TYPE.DIS_LANG:
                mLangSetting = mPresenter.getLangSetting();
                // A new preview is built on each refresh and replaces whatever mFrame held, so
                // repeated refreshes never stack views.
                mTicketPreview = new TicketPreviewView(getBaseActivity());
                mTicketPreview.setLanguage(mLangSetting);
                mFrame.removeAllViews();
                mFrame.addView(mTicketPreview, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                break;
            case TYPE.SUSPEND_SETTING:
                mSuspendMessage = mPresenter.getSuspendMessage();
                mSuspendView = new SuspendIssueView(getBaseActivity());
                mSuspendView.setSetting(mSuspendMessage);
                // With the fragment as callback, text entered in the editor reaches
                // onSuspendMessageInput and from there the presenter.
                mSuspendView.setCallback(this);
                mFrame.removeAllViews();
                mFrame.addView(mSuspendView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));

                break;
            case TYPE.ANNOUNCEMENT:
                // Read before the view is set up, because the view's initial state and the three
                // click callbacks all use this snapshot.
                mAnnouncementSetting = mPresenter.getAnnouncementSetting();

                AnnouncementView announcementView = new AnnouncementView(getBaseActivity());
                announcementView.setCallback(this);
                announcementView.setUp(mAnnouncementSetting.isEnabled(),
                        mAnnouncementSetting.getPlayChimes(),
                        mAnnouncementSetting.getPlayGreetings());
                // Announcement controls go in the top frame; nothing on this page is added to
                // mFrame.
                mTopFrame.removeAllViews();
                mTopFrame.addView(announcementView);
                break;
        }

        if (mAdapter != null) {
            // Rebinds every row against the freshly loaded lists.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Puts back the extra views that onStop dropped.
        if (mPresenter != null && mFrame.getChildCount() == 0 && mTopFrame.getChildCount() == 0) {
            // On the system language page neither frame ever gets a child, so every start reloads
            // the system language and the list; on the first start of the other pages setUp has
            // already filled a frame and nothing reloads.
            refreshView();
        }
    }

    @Override
    public void onStop() {
        // The extra views are dropped on stop and come back when the fragment starts again.
        mTopFrame.removeAllViews();
        mFrame.removeAllViews();
        super.onStop();

    }

    @Override
    public void onSettingUpdate() {
        refreshView();
    }

    @Override
    public void onSuspendMessageInput(String message) {
        mPresenter.onSuspendMessageChanged(message);
    }

    @Override
    public void onAnnouncementClick(boolean isEnable) {
        // Saves the new on or off state together with the current sound order and the unchanged
        // chime and greeting flags.
        mPresenter.onAnnouncementSave(isEnable,
                mAnnouncementSetting.getSoundSettings(),
                mAnnouncementSetting.getPlayChimes(),
                mAnnouncementSetting.getPlayGreetings());
    }

    @Override
    public void onChimeClick(boolean isSet) {
        // A chime change is saved with announcements on, keeping the sound order and greeting
        // flag.
        mPresenter.onAnnouncementSave(true,
                mAnnouncementSetting.getSoundSettings(),
                isSet,
                mAnnouncementSetting.getPlayGreetings());
    }

    @Override
    public void onGreetClick(boolean isSet) {
        // A greeting change is likewise saved with announcements on, keeping the sound order and
        // chime flag.
        mPresenter.onAnnouncementSave(true,
                mAnnouncementSetting.getSoundSettings(),
                mAnnouncementSetting.getPlayChimes(),
                isSet);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Display rows may always be dragged.
        if (viewHolder instanceof DisplayLangAdapter.DisplayLangItem) {
            mItemTouchHelper.startDrag(viewHolder);
        } else if (viewHolder instanceof SoundLangAdapter.SoundLangItem) {
            // Sound languages can only be reordered while announcements are enabled
            if (mAnnouncementSetting != null && mAnnouncementSetting.isEnabled()) {
                mItemTouchHelper.startDrag(viewHolder);
            }
        }
    }

    /**
     * Page keys passed to newInstance and compared by setUp and refreshView.
     */
    public static final class TYPE {
        public static final String SYS_SETTING = "sysSetting";
        public static final String SYS_LANG = "sysLang";
        public static final String DIS_LANG = "displayLang";
        public static final String TEST_PRINT = "testPrint";
        public static final String SUSPEND_SETTING = "suspendSetting";
        public static final String ANNOUNCEMENT = "announcment";
    }

    /**
     * Lists the fragment's mLangSetting, letting the user enable languages, pick the default and
     * reorder rows by their handle; as an inner class it reads and swaps the fragment's list and
     * calls its presenter directly.
     */
    class DisplayLangAdapter extends RecyclerView.Adapter<DisplayLangAdapter.DisplayLangItem>
            implements DragDropHelperAdapter {

        private final OnStartDragListener mDragStartListener;


        DisplayLangAdapter(OnStartDragListener dragStartListener) {
            mDragStartListener = dragStartListener;
        }

        @NonNull
        @Override
        public DisplayLangItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DisplayLangItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lang, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DisplayLangItem holder, int position) {
            DisplayLanguageSetting setting = mLangSetting.get(position);

            holder.bind(setting);
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Example: with [en, sv, de], a move from 0 to 1 gives [sv, en, de]; every call saves
            // the new order at once and only then tells the list to animate the move.
            Collections.swap(mLangSetting, fromPosition, toPosition);
            mPresenter.onDisplaySettingSave(mLangSetting);
            notifyItemMoved(fromPosition, toPosition);

            // The preview exists only after refreshView on this page; passing it the reordered
            // list makes the ticket follow the drag.
            if (mTicketPreview != null) {
                mTicketPreview.setLanguage(mLangSetting);
            }
            return false;
        }

        @Override
        public void onItemDismiss(int position) {

        }

        @Override
        public int getItemCount() {
            // No rows before refreshView has loaded the list.
            if (mLangSetting == null) {
                return 0;
            }

            return mLangSetting.size();
        }

        class DisplayLangItem extends RecyclerView.ViewHolder implements DragDropHelperViewHolder {

            @BindView(R.id.handle)
            ImageView mHandle;
            @BindView(R.id.lang_title)
            TextView mTitle;
            @BindView(R.id.lang_button)
            TextView mDefaultButton;
            @BindView(R.id.lang_switch)
            CheckBox mSwitch;

            DisplayLangItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The default button label comes from resources in the kiosk's system language
                // rather than the device locale, so mPresenter must be injected before any row is
                // created.
                Resources res = LangUtils.getLocalizedResources(itemView.getContext(), mPresenter.getSysLang());
                mDefaultButton.setText(res.getString(R.string.default_lang));
            }


            @Override
            public void onItemSelected() {
                itemView.setBackgroundColor(Color.LTGRAY);
            }

            @Override
            public void onItemClear() {
                itemView.setBackgroundColor(0);
            }

            /**
             * Drops the tint a previous binding left on this recycled row before bind applies a
             * new one.
             */
            void clear() {
                Drawable drawable = mDefaultButton.getBackground();
                drawable.clearColorFilter();

            }

            void bind(DisplayLanguageSetting setting) {
                clear();
                mTitle.setText(LangUtils.getLanguageFullName(setting.getLanguage()));

                // Cases: for the default language this is false, so the button is disabled,
                // selected, tinted as disabled but still visible, and the switch is locked; an
                // enabled non-default gets a white, clickable, visible button; a disabled
                // non-default hides the button but keeps its space.
                boolean isEnabled = setting.isEnabled() && !setting.isDefault();

                mDefaultButton.setEnabled(isEnabled);
                mDefaultButton.setSelected(setting.isDefault());

                int color = isEnabled ? R.color.white : R.color.disabled;
                mDefaultButton.getBackground()
                        .setColorFilter(itemView.getContext().getColor(color),
                                PorterDuff.Mode.MULTIPLY);

                mDefaultButton.setVisibility((isEnabled || setting.isDefault()) ? View.VISIBLE : View.INVISIBLE);

                mSwitch.setChecked(setting.isEnabled());
                // The default language cannot be switched off from its own row.
                mSwitch.setEnabled(!setting.isDefault());
                // A press on the handle asks the fragment's onStartDrag to begin a drag; returning
                // false leaves the event unconsumed.
                mHandle.setOnTouchListener((view, event) -> {
                    if (MotionEventCompat.getActionMasked(event) ==
                            MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(this);
                    }
                    return false;
                });

                // Listeners are set anew on each bind so that they capture this row's language;
                // the presenter acts by language, not by position.
                mSwitch.setOnClickListener(v -> mPresenter.onLangEnableClick(setting.getLanguage()));
                mDefaultButton.setOnClickListener(v -> mPresenter.onLangDefaultClick(setting.getLanguage()));
            }

        }
    }

    /**
     * Lists the announcement sound languages from mAnnouncementSetting, each with an enable switch
     * and a drag handle.
     */
    class SoundLangAdapter extends RecyclerView.Adapter<SoundLangAdapter.SoundLangItem>
            implements DragDropHelperAdapter {

        private final OnStartDragListener mDragStartListener;

        SoundLangAdapter(OnStartDragListener dragStartListener) {
            mDragStartListener = dragStartListener;
        }

        class SoundLangItem extends RecyclerView.ViewHolder implements DragDropHelperViewHolder {

            @BindView(R.id.handle)
            ImageView mHandle;
            @BindView(R.id.lang_title)
            TextView mTitle;
            @BindView(R.id.lang_switch)
            CheckBox mSwitch;

            SoundLangItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }


            @Override
            public void onItemSelected() {
                itemView.setBackgroundColor(Color.LTGRAY);
            }

            @Override
            public void onItemClear() {
                itemView.setBackgroundColor(0);
            }

            void bind(SoundSetting setting) {

                mTitle.setText(LangUtils.getLanguageFullName(setting.getLanguage()));
                mSwitch.setChecked(setting.isEnabled());

                mHandle.setOnTouchListener((v, event) -> {
                    if (MotionEventCompat.getActionMasked(event) ==
                            MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(this);
                    }
                    return false;
                });

                // Toggles by language, so after a reorder the switch still acts on the language
                // the row now shows.
                mSwitch.setOnClickListener(v -> mPresenter.onSoundEnableClick(setting.getLanguage()));
            }
        }

        @NonNull
        @Override
        public SoundLangItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SoundLangItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sound, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SoundLangItem holder, int position) {
            // The position indexes the sound list of the last loaded announcement setting.
            SoundSetting setting = mAnnouncementSetting.getSoundSettings().get(position);
            holder.bind(setting);
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Swaps within the list the setting returned, then saves that list with announcements
            // on and the chime and greeting flags kept.
            Collections.swap(mAnnouncementSetting.getSoundSettings(), fromPosition, toPosition);

            mPresenter.onAnnouncementSave(true,
                    mAnnouncementSetting.getSoundSettings(),
                    mAnnouncementSetting.getPlayChimes(),
                    mAnnouncementSetting.getPlayGreetings());

            notifyItemMoved(fromPosition, toPosition);
            return false;
        }

        @Override
        public void onItemDismiss(int position) {

        }

        @Override
        public int getItemCount() {
            // Zero rows before the first refresh, or when the setting has no sound list.
            if (mAnnouncementSetting == null || mAnnouncementSetting.getSoundSettings() == null) {
                return 0;
            }
            return mAnnouncementSetting.getSoundSettings().size();
        }
    }

    /**
     * Lists the same languages as the display page and checks the one equal to the current system
     * language; tapping a row asks the presenter to switch to it.
     */
    class SystemLangAdapter extends RecyclerView.Adapter<SystemLangAdapter.SystemLangItem> {

        class SystemLangItem extends RecyclerView.ViewHolder {

            @BindView(R.id.cb)
            CheckBox cb;

            @BindView(R.id.lang_title)
            TextView title;

            SystemLangItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The checkbox only shows state, so taps reach the row's click listener instead.
                cb.setClickable(false);
            }

            void clear() {
                cb.setChecked(false);
            }

            void bind(String title, boolean isChecked) {
                // The check is reset first, so a recycled row never keeps an old check.
                clear();
                this.title.setText(title);
                this.cb.setChecked(isChecked);
            }

        }

        @NonNull
        @Override
        public SystemLangItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SystemLangItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sys_lang, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SystemLangItem holder, int position) {
            String lang = mLangSetting.get(position).getLanguage();
            // Only the row whose language equals mSysLang is checked; every other row shows
            // unchecked.
            holder.bind(LangUtils.getLanguageFullName(lang), lang.equals(mSysLang));
            holder.itemView.setOnClickListener(v -> {
                mPresenter.onSysLangClick(lang);
            });
        }

        @Override
        public int getItemCount() {
            // No rows before refreshView has loaded the list.
            if (mLangSetting == null) {
                return 0;
            }
            return mLangSetting.size();
        }
    }
}
