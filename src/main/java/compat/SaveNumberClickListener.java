/*
 * Runs when Save is tapped. It reads both inputs, trims the number, and if anything remains builds
 * a NumberEntry and passes it to the fragment's onSelected. The dialog is dismissed only after
 * that hand-off.
 */
package compat;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.calllog.viewmodel.NumberEntry;

import quasavel.ui.CallListFragment;

/**
 * Save of the manual entry dialog: a non-empty number is added as a contact pick is, then the
 * dialog closes.
 */
public final class SaveNumberClickListener implements View.OnClickListener {
    public final CallListFragment fragment;
    public final EditText nameInput;
    public final EditText numberInput;
    public final Dialog dialog;

    public SaveNumberClickListener(CallListFragment fragment, EditText nameInput, EditText numberInput, Dialog dialog) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.numberInput = numberInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String number = numberInput.getText().toString().trim();
        // A blank or whitespace-only number does nothing and leaves the dialog open, so the input
        // can be corrected.
        if (!number.isEmpty()) {
            NumberEntry entry = new NumberEntry();
            // Unlike the number, the label is not trimmed and may be empty.
            entry.label = nameInput.getText().toString();
            entry.number = number;
            fragment.onSelected(entry);
            dialog.dismiss();
        }
    }
}
