/*
 * Dialog button listener that asks again for READ_CONTACTS by launching the fragment's
 * contactsPermissionLauncher; PermissionResultCallback attaches it to the Open Settings button.
 */
package quasavel.ui;

import android.content.DialogInterface;

import com.simple.quasavel.Fragments.MainFragment;

public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final MainFragment fragment;

    public OpenSettingsListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.contactsPermissionLauncher.launch("android.permission.READ_CONTACTS");
    }
}
