/*
 * Dialog button listener that closes the dialog it belongs to; PermissionResultCallback attaches
 * it to the Cancel button.
 */
package quasavel.ui;

import android.content.DialogInterface;

import com.simple.quasavel.Fragments.MainFragment;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int ignoredIndex = MainFragment.DEFAULT_INDEX;
        dialogInterface.dismiss();
    }
}
