/*
 * Keeps the two lists the presenter returns in fields that both adapters read live, so refreshView
 * only swaps the references and rebinds. Row taps go straight to the presenter, and both update
 * callbacks of the view land back in refreshView. A drag swaps rows inside those same list objects
 * and then saves both lists, with the chime and greeting values read back unchanged. Injection and
 * onAttach must come before setUp, because setUp ends in refreshView, which reads from the
 * presenter.
 */
package com.almevik.queuekiosk.ui.setting.old.lang;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.pref.model.DisplayLanguageSetting;
import com.almevik.queuekiosk.data.pref.model.LanguageSetting;
import com.almevik.queuekiosk.data.pref.model.SoundSetting;
import com.almevik.queuekiosk.di.component.SettingComponent;
import com.almevik.queuekiosk.ui.base.BaseFragment;
import com.almevik.queuekiosk.ui.setting.old.lang.dragndrop.DragDropHelperAdapter;
import com.almevik.queuekiosk.ui.setting.old.lang.dragndrop.DragDropHelperCallback;
import com.almevik.queuekiosk.ui.setting.old.lang.dragndrop.DragDropHelperViewHolder;
import com.almevik.queuekiosk.ui.setting.old.lang.dragndrop.OnStartDragListener;
import com.almevik.queuekiosk.util.LangUtils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Settings page listing the display languages (enable switch, default button) and the sound
 * languages (enable switch). Taps go to the presenter, which stores the change and asks for a
 * refresh. Rows of either list are reordered by dragging their handle, and each move stores both
 * orders.
 */
public class LanguageSettingFragment extends BaseFragment implements LanguageSettingMvpView,
        OnStartDragListener {

    @BindView(R.id.rv_display_lang)
    RecyclerView mDisplayRV;
    @BindView(R.id.rv_sound_lang)
    RecyclerView mSoundRV;

    /**
     * Stays null when the host gives no SettingComponent; onDestroyView checks for that.
     */
    @Inject
    LanguageSettingMvpPresenter<LanguageSettingMvpView> mPresenter;

    /**
     * Null until the first refreshView; getItemCount reports 0 until then.
     */
    private List<DisplayLanguageSetting> mLangSetting;
    private List<SoundSetting> mSoundSetting;
    /**
     * The inner-class adapters read this fragment's fields, so they keep no list of their own;
     * false builds display rows, true builds sound rows.
     */
    private final LangAdapter mDisplayAdapter = new LangAdapter(false);
    private final LangAdapter mSoundAdapter = new LangAdapter(true);
    /**
     * One helper per list, each driving its own adapter; onStartDrag picks between them.
     */
    private final ItemTouchHelper mDisplayDrag = new ItemTouchHelper(new DragDropHelperCallback(mDisplayAdapter));
    private final ItemTouchHelper mSoundDrag = new ItemTouchHelper(new DragDropHelperCallback(mSoundAdapter));

    public LanguageSettingFragment() {
        // Required empty public constructor
    }

    public static LanguageSettingFragment newInstance() {
        Bundle args = new Bundle();
        LanguageSettingFragment fragment = new LanguageSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language_setting, container, false);
        // Binding fills both RecyclerViews, which setUp needs.
        ButterKnife.bind(this, view);

        // Injection, attach and setUp only happen when the host supplies a SettingComponent.
        if (getComponent() != null && getComponent() instanceof SettingComponent) {
            ((SettingComponent) getComponent()).inject(this);
            mPresenter.onAttach(this);
            setUp(view);
        }
        return view;
    }

    @Override
    protected void setUp(View view) {
        // Each list gets its own LinearLayoutManager, since one layout manager can serve only one
        // RecyclerView.
        mDisplayRV.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mDisplayRV.setAdapter(mDisplayAdapter);
        mSoundRV.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mSoundRV.setAdapter(mSoundAdapter);
        mDisplayDrag.attachToRecyclerView(mDisplayRV);
        mSoundDrag.attachToRecyclerView(mSoundRV);
        refreshView();
    }

    /**
     * The row's parent tells which list it is in: a row inside mSoundRV goes to mSoundDrag, and
     * any other row goes to mDisplayDrag.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        (viewHolder.itemView.getParent() == mSoundRV ? mSoundDrag : mDisplayDrag).startDrag(viewHolder);
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) mPresenter.onDetach();
        super.onDestroyView();
    }

    /**
     * Reloads both lists from the presenter and rebinds their rows.
     */
    @Override
    public void refreshView() {
        mLangSetting = mPresenter.getLanguageSetting();
        mSoundSetting = mPresenter.getSoundSetting();
        // A full rebind resets every row's switch, button state and click listeners from the new
        // data.
        mDisplayAdapter.notifyDataSetChanged();
        mSoundAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLangSettingUpdated() {
        refreshView();
    }

    @Override
    public void onSoundSettingUpdated() {
        refreshView();
    }

    /**
     * Rows of display languages (item_lang) or of sound languages (item_sound), in stored order.
     */
    class LangAdapter extends RecyclerView.Adapter<LangAdapter.LangItem>
            implements DragDropHelperAdapter {

        private final boolean mSound;

        LangAdapter(boolean sound) {
            mSound = sound;
        }

        /**
         * Read at call time, so the adapter sees a list that refreshView replaced without being
         * built again.
         */
        private List<? extends LanguageSetting> getList() {
            return mSound ? mSoundSetting : mLangSetting;
        }

        @NonNull
        @Override
        public LangItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // item_sound rows have no default button, which is why that field is nullable.
            return new LangItem(LayoutInflater.from(parent.getContext())
                    .inflate(mSound ? R.layout.item_sound : R.layout.item_lang, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LangItem holder, int position) {
            LanguageSetting setting = getList().get(position);
            String language = setting.getLanguage();
            holder.mTitle.setText(LangUtils.getLanguageFullName(language));
            // The listeners are OnClickListeners, so setting the checked state while binding fires
            // none of them.
            holder.mSwitch.setChecked(setting.isEnabled());
            if (mSound) {
                // Sound rows stop here and never touch mDefaultButton, which is null for them.
                holder.mSwitch.setOnClickListener(v -> mPresenter.onSoundEnableClick(language));
                return;
            }
            // The default language's switch is locked; the default button shows on enabled rows
            // and can be pressed on those that are not the default yet.
            boolean isDefault = ((DisplayLanguageSetting) setting).isDefault();
            // Example: the default row has a disabled switch and a selected, disabled button;
            // another enabled row shows an enabled button; a disabled row keeps the button's space
            // but hides it.
            holder.mSwitch.setEnabled(!isDefault);
            holder.mDefaultButton.setSelected(isDefault);
            holder.mDefaultButton.setEnabled(setting.isEnabled() && !isDefault);
            holder.mDefaultButton.setVisibility(setting.isEnabled() ? View.VISIBLE : View.INVISIBLE);
            // The language is captured on each bind, so a recycled row reports the language it
            // shows now.
            holder.mSwitch.setOnClickListener(v -> mPresenter.onLangEnableClick(language));
            holder.mDefaultButton.setOnClickListener(v -> mPresenter.onLangDefaultClick(language));
        }

        @Override
        public int getItemCount() {
            return getList() == null ? 0 : getList().size();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Swaps the two positions in the shared list itself; a move from 0 to 1 on [en, zh,
            // ja] leaves [zh, en, ja].
            Collections.swap(getList(), fromPosition, toPosition);
            // Both lists are saved on each move, not only the dragged one, and the chime and
            // greeting flags are passed back as the presenter reports them.
            mPresenter.onSettingSave(mLangSetting, mSoundSetting, mPresenter.getChimeSetting(), mPresenter.getGreetSetting());
            // Sent after the swap, so the rows on screen move to match the list.
            notifyItemMoved(fromPosition, toPosition);
            return false;
        }

        @Override
        public void onItemDismiss(int position) {

        }

        class LangItem extends RecyclerView.ViewHolder implements DragDropHelperViewHolder {

            @BindView(R.id.handle)
            ImageView mHandle;
            @BindView(R.id.lang_title)
            TextView mTitle;
            @Nullable
            @BindView(R.id.lang_button)
            TextView mDefaultButton;
            @BindView(R.id.lang_switch)
            CheckBox mSwitch;

            LangItem(View itemView) {
                super(itemView);
                // Fills the row fields before the handle listener below uses mHandle.
                ButterKnife.bind(this, itemView);
                // A drag starts on ACTION_DOWN on the handle; the event is left unconsumed.
                mHandle.setOnTouchListener((v, event) -> {
                    // The masked action for a second finger is ACTION_POINTER_DOWN, so only the
                    // first finger's press starts a drag.
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        // Goes to the fragment's onStartDrag with this holder, which picks the
                        // helper by the row's parent list.
                        onStartDrag(this);
                    }
                    return false;
                });
            }

            @Override
            public void onItemSelected() {
                // Light grey while the row is held; onItemClear sets 0, a transparent background.
                itemView.setBackgroundColor(Color.LTGRAY);
            }

            @Override
            public void onItemClear() {
                itemView.setBackgroundColor(0);
            }
        }
    }
}
