/*
 * Lets the user choose a color, either on a color picker view or by typing hex digits, and hands
 * the result to a Callback. newInstance stores the starting color in the arguments and may pass a
 * callback directly. onCreateView rereads the color, falls back to the parent fragment as the
 * callback, and calls setUp, which copies picker changes into the hex field. The confirm button
 * reports the picker's color and pops the back stack, while the convert button parses the typed
 * hex, moves the picker to it and reports it without leaving. The nested HexEdit and the filter
 * classes link a hex field and an ObservableColor both ways, switching between six- and
 * eight-digit entry through filter arrays that are compared by identity.
 */
package com.almevik.queuekiosk.ui.setting.old.style.color;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.ui.base.BaseFragment;
import com.almevik.queuekiosk.util.AppLogger;
import com.rarepebble.colorpicker.ColorObserver;
import com.rarepebble.colorpicker.ColorPickerView;
import com.rarepebble.colorpicker.ObservableColor;

public class ColorSelectionFragment extends BaseFragment {

    /**
     * The starting color is kept in the arguments too, so a fragment the system rebuilds has it.
     * The callback lives only in a field; a rebuilt fragment reports to its host fragment.
     */
    public static ColorSelectionFragment newInstance(int input, Callback callback) {

        Bundle args = new Bundle();
        args.putInt("input", input);

        ColorSelectionFragment fragment = new ColorSelectionFragment();
        // The field is set here as well, but onCreateView overwrites it from the arguments, so the
        // argument value is the one that counts.
        fragment.input = input;
        fragment.mCallback = callback;
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.picker_view)
    ColorPickerView mPicker;
    @BindView(R.id.edit)
    EditText mEdit;

    /**
     * Receives the color from both buttons; newInstance sets it, or onCreateView does when
     * newInstance left it null.
     */
    private Callback mCallback;

    /**
     * Starting color as a packed ARGB int; it is reread from the arguments in onCreateView before
     * setUp uses it.
     */
    private int input;

    @BindView(R.id.status)
    TextView statusText;

    /**
     * The host is called on confirm and also on each successful convert, so it can receive more
     * than one value while this screen is open.
     */
    public interface Callback {

        void onColorConfirmed(final int color);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_color, container, false);
        ButterKnife.bind(this, view);
        // Read again from the arguments because a fragment that the system rebuilds has none of
        // the field values newInstance set.
        input = getArguments().getInt("input");
        // Without a passed callback, the parent fragment must implement Callback or the cast
        // throws ClassCastException; with no parent fragment the field stays null.
        if (mCallback == null) {
            mCallback = (Callback) getParentFragment();
        }

        setUp(view);
        return view;
    }

    @Override
    protected void setUp(View view) {

        // The picker's own alpha and hex controls are hidden, and the mEdit field from this layout
        // shows the hex instead.
        mPicker.showAlpha(false);
        mPicker.setColor(input);

        mPicker.showHex(false);
        // Each color the picker reports is written into mEdit through formatColor, so the field
        // follows the picker as it moves.
        mPicker.addColorObserver(new ColorObserver() {
            @Override
            public void updateColor(ObservableColor observableColor) {

                AppLogger.d("COLOR: %s", String.valueOf(observableColor.getColor()));

                String hex = formatColor(observableColor.getColor());

                AppLogger.d("HEXCOLOR: %s", String.valueOf(hex));

                mEdit.setText(hex);

            }
        });

        // The observer was registered after setColor above, so the field is filled here with the
        // starting color directly.
        mEdit.setText(formatColor(input));

    }

    @Override
    public void refreshView() {

    }

    @OnClick(R.id.confirm)
    void onConfirmClick() {

        int currentColor = mPicker.getColor();

        // A positive value has an alpha byte below 0x80; the color is made opaque, as hex entry does.
        if (currentColor > 0) {
            // For example, 0x40336699 becomes 0xFF336699. Zero is not greater than 0 and passes
            // unchanged, as does any color whose alpha is 0x80 or more.
            currentColor = currentColor | 0xFF000000;
        }

        // popBackStackImmediate runs the pop at once, after the callback already has the color;
        // convert does not pop.
        mCallback.onColorConfirmed(currentColor);
        getFragmentManager().popBackStackImmediate();
    }

    @OnClick(R.id.convert)
    void onConvertClick() {

        // An empty field does nothing, not even show a status message.
        if (!mEdit.getText().toString().equals("")) {
            try {

                // Six digits are read as RGB and prefixed with ff, which also rewrites the field:
                // 336699 becomes ff336699. Any other length is parsed as typed.
                if (mEdit.getText().length() == 6) {
                    mEdit.setText("ff" + mEdit.getText().toString());
                }

                // Parsing as a long lets eight digits above 7fffffff fit. The mask keeps the low
                // 32 bits, so ff336699 gives 0xFF336699 and a signed input such as -1 becomes
                // 0xFFFFFFFF.
                final long number = (Long.parseLong(mEdit.getText().toString(), 16) & 0xFFFFFFFFL);

                // The cast keeps those 32 bits, so 0xFF336699 becomes the negative int -13408615.
                final int intValue = (int) number;

                // The color is forced opaque only when shouldTrimAlphaDigits holds; otherwise the
                // typed alpha byte is kept.
                final int finalValue = shouldTrimAlphaDigits() ? intValue | 0xFF000000 : intValue;

                mPicker.setColor(finalValue);
                // The color is reported without popping the back stack, so the screen stays open.
                mCallback.onColorConfirmed(finalValue);

            } catch (Exception e) {
                // Any failure, such as a non-hex character, only shows the red status text and
                // leaves the picker and callback untouched. A six-character input has already
                // received its ff prefix at this point.
                e.printStackTrace();
                statusText.setText("Color seems doesn't exist, please check again.");
                statusText.setTextColor(Color.RED);
            }
        }
    }

    /**
     * Six-digit output drops the alpha byte through the mask, so 0xFF336699 gives 336699.
     * Eight-digit output keeps it, and %x prints a negative int as unsigned, giving ff336699.
     */
    private String formatColor(int color) {
        if (shouldTrimAlphaDigits()) {
            return String.format("%06x", 0xFFFFFF & color);
        } else {
            return String.format("%08x", color);
        }
    }

    /**
     * The filter array is compared by reference, not by content, so this holds only when
     * getFilters returns the very array stored in the outer withoutAlphaDigits field.
     */
    private boolean shouldTrimAlphaDigits() {
        return mEdit.getFilters() == withoutAlphaDigits;
    }

    /**
     * Links a hex EditText and an ObservableColor both ways. It keeps its own filter arrays, which
     * its listeners compare against, separate from the outer field of the same name.
     */
    class HexEdit {
        private InputFilter[] withoutAlphaDigits = {new ColorPasteLengthFilter()};
        private InputFilter[] withAlphaDigits = {new InputFilter.LengthFilter(8)};

        HexEdit() {
        }

        /**
         * One MultiObserver serves both directions. After wiring, eight-digit mode is switched on,
         * and its setText pushes the current text through onTextChanged into the color.
         */
        public void setUpListeners(final EditText hexEdit, final ObservableColor observableColor) {

            class MultiObserver implements ColorObserver, TextWatcher {

                /**
                 * Turns the given color into an RGB hex string, omitting the alpha byte when the six-digit filter
                 * is active.
                 */
                private String formatColor(int color) {
                    if (shouldTrimAlphaDigits()) {
                        return String.format("%06x", 0xFFFFFF & color);
                    } else {
                        return String.format("%08x", color);
                    }
                }

                @Override
                public void updateColor(ObservableColor observableColor) {
                    String hex = formatColor(observableColor.getColor());
                    // Avoid notifying ourselves.
                    hexEdit.removeTextChangedListener(this);
                    hexEdit.setText(hex);
                    // The watcher is re-added right after the programmatic setText, so text the
                    // user types still reaches onTextChanged.
                    hexEdit.addTextChangedListener(this);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text also throws NumberFormatException, so clearing the field sends 0.
                    try {
                        // There is no ff prefixing here. In six-digit mode, 336699 becomes
                        // 0xFF336699 through the OR below; in eight-digit mode, 336699 parses as
                        // 0x00336699, which has alpha 0.
                        final long number = (Long.parseLong(s.toString(), 16) & 0xFFFFFFFFL);
                        final int intValue = (int) number;
                        final int finalValue = shouldTrimAlphaDigits() ? intValue | 0xFF000000 : intValue;
                        observableColor.updateColor(finalValue, this);
                    } catch (NumberFormatException e) {
                        // Unparseable input; use a sentinel value.
                        observableColor.updateColor(0, this);
                        return;
                    }
                }

                /**
                 * Compared by reference with HexEdit's own array, which setShowAlphaDigits
                 * installs on the field.
                 */
                private boolean shouldTrimAlphaDigits() {
                    return hexEdit.getFilters() == withoutAlphaDigits;
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            }

            MultiObserver observer = new MultiObserver();
            hexEdit.addTextChangedListener(observer);
            observableColor.addObserver(observer);

            setShowAlphaDigits(hexEdit, true);
        }

        public void setShowAlphaDigits(EditText hexEdit, boolean showAlpha) {
            // The whole filter array is replaced, and that array reference is what both identity
            // checks test.
            hexEdit.setFilters(showAlpha ? withAlphaDigits : withoutAlphaDigits);
            // Update to reflect new state.
            Editable text = hexEdit.getText();
            // Setting the same text again runs it through the new filters, for example trimming it
            // to six characters, and through the text watcher.
            hexEdit.setText(text);
        }

        /**
         * Detects attempts to paste into the hex edit, so that leading alpha digits may be stripped.
         */
        private class ColorPasteLengthFilter implements InputFilter {

            private static final int PASTED_LEN = 8;
            private static final int MAX_LENGTH = 6;
            private final InputFilter sixDigitFilter = new InputFilter.LengthFilter(MAX_LENGTH);

            @Override
            public CharSequence filter(CharSequence replacement,
                                       int replaceStart,
                                       int replaceEnd,
                                       Spanned existing,
                                       int existingStart,
                                       int existingEnd) {

                // For example, pasting 80ff0000 over the whole field, or into an empty field where
                // the length 0 equals the existing length, keeps only ff0000.
                boolean isPaste = replaceEnd - replaceStart == PASTED_LEN;
                boolean isReplaceAll = existingEnd - existingStart == existing.length();
                if (isPaste && isReplaceAll) {
                    // Strip the leading two alpha digits from the replacement.
                    return replacement.subSequence(2, PASTED_LEN);
                } else {
                    // Just impose the six-digit limit.
                    return sixDigitFilter.filter(
                            replacement, replaceStart, replaceEnd, existing, existingStart, existingEnd);
                }
            }
        }


    }

    /**
     * Applies the same rule as the filter inside HexEdit; an instance of this class fills the
     * outer withoutAlphaDigits array that the fragment's shouldTrimAlphaDigits compares against.
     */
    private class ColorPasteLengthFilter implements InputFilter {

        private static final int PASTED_LEN = 8;
        private static final int MAX_LENGTH = 6;
        private final InputFilter sixDigitFilter = new InputFilter.LengthFilter(MAX_LENGTH);

        @Override
        public CharSequence filter(CharSequence replacement,
                                   int replaceStart,
                                   int replaceEnd,
                                   Spanned existing,
                                   int existingStart,
                                   int existingEnd) {

            boolean isPaste = replaceEnd - replaceStart == PASTED_LEN;
            // The replaced range must span the full existing text, so an eight-digit paste over a
            // partial selection falls through to the six-digit limit instead.
            boolean isReplaceAll = existingEnd - existingStart == existing.length();
            if (isPaste && isReplaceAll) {
                // Strip the leading two alpha digits from the replacement.
                return replacement.subSequence(2, PASTED_LEN);
            } else {
                // Just impose the six-digit limit.
                return sixDigitFilter.filter(
                        replacement, replaceStart, replaceEnd, existing, existingStart, existingEnd);
            }
        }
    }

    /**
     * Only the identity of this array matters to shouldTrimAlphaDigits: mEdit counts as being in
     * six-digit mode just when its filters are this array.
     */
    private InputFilter[] withoutAlphaDigits = {new ColorPasteLengthFilter()};
}
