/*
 * Receives the results of MainFragment's two permission steps and chains them. A held call
 * screening role leads on to requestContactsPermission, and a contacts grant switches on
 * contact-only filtering through setOnlyFromContact. The raw result object is cast according to
 * the mode: an ActivityResult for the role step and a Boolean for the contacts step. The mode must
 * therefore match the launcher this callback is registered with, or the cast fails.
 */
package quasavel.ui;

import android.app.AlertDialog;
import android.app.role.RoleManager;
import android.os.Build;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.simple.quasavel.Fragments.MainFragment;

import roles.RoleHelper;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final int mode;
    public final MainFragment fragment;

    public PermissionResultCallback(MainFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        boolean roleGranted = false;
        // Mode 0 handles the call screening role request, any other mode the contacts permission request.
        switch (this.mode) {
            case 0:
                // The ActivityResult's result code is never read; only whether
                // RoleHelper.isRoleHeld returns true at this moment decides the outcome.
                ActivityResult result = (ActivityResult) obj;
                int defaultIndex = MainFragment.DEFAULT_INDEX;
                int sdkInt = Build.VERSION.SDK_INT;
                // RoleManager exists only from API 29; on older devices roleGranted stays false.
                if (sdkInt >= 29) {
                    RoleManager roleManager = this.fragment.roleManager;
                    if (roleManager != null && RoleHelper.isRoleHeld(roleManager)) {
                        roleGranted = true;
                    }
                }
                if (roleGranted) {
                    Log.d("Permission", "Call Screening Role Granted");
                    this.fragment.requestContactsPermission();
                    return;
                } else {
                    Log.d("Permission", "Call Screening Role Denied");
                    // A denial ends the request; the switch asks again.
                    return;
                }
            default:
                // Unboxing below throws a NullPointerException if the result object is null.
                Boolean granted = (Boolean) obj;
                int ignoredIndex = MainFragment.DEFAULT_INDEX;
                if (granted.booleanValue()) {
                    Log.d("Permission", "Read Contacts Permission Granted");
                    this.fragment.setOnlyFromContact(true);
                    return;
                } else {
                    Log.d("Permission", "Read Contacts Permission Denied");
                    // On denial, a dialog offers Open Settings, which requests the permission
                    // again through OpenSettingsListener, or Cancel, which closes it through
                    // DismissDialogListener.
                    new AlertDialog.Builder(this.fragment.getActivity()).setTitle("Read Contact Permission Required").setMessage("This app needs call reading permission access. Please enable it in settings.").setPositiveButton("Open Settings", new OpenSettingsListener(this.fragment)).setNegativeButton("Cancel", new DismissDialogListener()).create().show();
                    return;
                }
        }
    }
}
