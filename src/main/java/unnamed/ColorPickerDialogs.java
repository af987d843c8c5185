/*
 * Shows a color picker dialog and keeps its wheel, current-color panel and hex text field in step
 * until OK hands the chosen color to a callback. showColorPicker builds the dialog and wires
 * listeners to the static handlers here, which share two Kotlin Ref holders: selectedColor, the
 * latest color, and fromTextField, which marks a change that came from typing. The hex text is
 * rewritten from the picker only when the change did not come from the field. Touches outside the
 * field and focus changes hide or show the soft keyboard.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.solvavan.riza.R;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.jaredrummler.android.colorpicker.ColorPickerView;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

/**
 * Color picker dialog methods.
 */
public abstract class ColorPickerDialogs {
    /**
     * Cancel-button handler; the view argument only fits the click-listener shape and is not used.
     */
    public static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onColorSelected(View okButton, Ref.IntRef selectedColor,
                                       ColorPanelView currentColorPanel, Ref.BooleanRef fromTextField,
                                       EditText hexText, Context context, int color) {
        okButton.setEnabled(true);
        selectedColor.element = color;
        currentColorPanel.setColor(color);
        // Skipped when the text watcher caused this change, so the user's input is not replaced by
        // the six-digit form mid-edit.
        if (!fromTextField.element) {
            setHexText(hexText, color);
            if (hexText.hasFocus()) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
                inputMethodManager.hideSoftInputFromWindow(hexText.getWindowToken(), 0);
                hexText.clearFocus();
            }
        }

        // Reset after every change so the next picker-driven change updates the hex text again.
        fromTextField.element = false;
    }

    public static boolean onTouchOutside(EditText hexText, Context context, View view, MotionEvent event) {
        // Acts only when the touch lands on some other view while the hex field holds focus;
        // returning true consumes the touch.
        if (!Intrinsics.areEqual(view, hexText) && hexText.hasFocus()) {
            hexText.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(hexText.getWindowToken(), 0);
            hexText.clearFocus();
            return true;
        } else {
            return false;
        }
    }

    public static void onOkClicked(Function1 onColorSelected, Ref.IntRef selectedColor, AlertDialog dialog, View view) {
        // The callback gets the last color the picker reported, or initialColor if it never
        // changed.
        onColorSelected.invoke(selectedColor.element);
        dialog.dismiss();
    }

    public static final void showColorPicker(Context context, int initialColor, final Function1 onColorSelected) {
        View inflatedView = View.inflate(context, R.layout.colorPickerDialog, null);
        AlertDialog dialog = (new AlertDialog.Builder(context)).setView(inflatedView).show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Replaces the dialog window's default background so only the inflated layout is
            // drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        final Ref.IntRef selectedColor = new Ref.IntRef();
        selectedColor.element = initialColor;
        final Ref.BooleanRef fromTextField = new Ref.BooleanRef();
        final ColorPickerView picker = (ColorPickerView) ViewUtils.requireDialogView(dialog, R.id.colorPicker);
        picker.setAlphaSliderVisible(false);
        picker.setColor(initialColor, true);
        ColorPanelView initialColorPanel = (ColorPanelView) ViewUtils.requireDialogView(dialog, R.id.initialColorPanel);
        initialColorPanel.setColor(initialColor);
        ColorPanelView currentColorPanel = (ColorPanelView) ViewUtils.requireDialogView(dialog, R.id.currentColorPanel);
        currentColorPanel.setColor(initialColor);
        final EditText hexText = (EditText) ViewUtils.requireDialogView(dialog, R.id.hexInput);
        setHexText(hexText, initialColor);
        View okButton = ViewUtils.requireDialogView(dialog, R.id.okButton);
        inflatedView.setOnTouchListener((v, event) -> onTouchOutside(hexText, context, v, event));
        picker.setOnColorChangedListener(color -> onColorSelected(okButton, selectedColor, currentColorPanel, fromTextField, hexText, context, color));
        hexText.addTextChangedListener(new com.google.android.material.internal.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (hexText.hasFocus()) {
                    try {
                        // Incomplete or invalid text such as "12" makes parseColor throw
                        // IllegalArgumentException; the catch leaves the picker unchanged until
                        // the input parses.
                        int parsedColor = Color.parseColor("#" + s);
                        // When the hex text was just rewritten from the picker's own color, the
                        // parsed value matches and nothing is pushed back, which stops a loop.
                        if (parsedColor != picker.getColor()) {
                            // Set before setColor, whose true argument fires the change listener,
                            // so onColorSelected knows the text field is the source.
                            fromTextField.element = true;
                            picker.setColor(parsedColor, true);
                        }
                    } catch (IllegalArgumentException e) {
                    }
                }

            }
        });
        hexText.setOnFocusChangeListener((v, hasFocus) -> toggleSoftInput(context, hexText, v, hasFocus));
        ViewUtils.requireDialogView(dialog, R.id.cancelButton).setOnClickListener(v -> dismissDialog(dialog, v));
        okButton.setOnClickListener(v -> onOkClicked(onColorSelected, selectedColor, dialog, v));
    }

    public static final void setHexText(EditText hexText, int color) {
        // Masks off the alpha byte and prints six uppercase hex digits: 0xFF3366CC becomes
        // "3366CC", and 0x000000FF becomes "0000FF".
        Object[] args = new Object[]{Integer.valueOf(color & 16777215)};
        String hex = String.format("%06X", Arrays.copyOf(args, args.length));

        hexText.setText(hex);
    }

    public static void toggleSoftInput(Context context, EditText hexText, View v, boolean hasFocus) {
        if (hasFocus) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Losing focus does nothing here; hiding the keyboard is done by the touch and color
            // handlers.
            inputMethodManager.showSoftInput(hexText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
