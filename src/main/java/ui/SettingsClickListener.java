/*
 * Turns a settings-screen button press into the navigation action chosen by the mode given at
 * construction. It also holds a static store-page opener that DialogClickListener reuses. Each
 * mode starts exactly one activity or finishes the screen.
 */
package ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.simple.quasavel.Activites.PrivacyActivity;
import com.simple.quasavel.Activites.SettingsActivity;

/**
 * Settings buttons by mode: 0 back, 1 privacy policy, 2 internet access, 3 app info, 4 rate us.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int mode;

    public SettingsClickListener(SettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.startActivity(new Intent(activity, PrivacyActivity.class));
                return;
            case 2:
                // From API 29 the internet connectivity panel opens over the app. Older versions
                // get the full wireless settings screen.
                activity.startActivity(new Intent(Build.VERSION.SDK_INT >= 29 ? Settings.Panel.ACTION_INTERNET_CONNECTIVITY : Settings.ACTION_WIRELESS_SETTINGS));
                return;
            case 3:
                // The package: URI selects this app's own details page in system settings.
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
                return;
            // Every mode outside 0 to 3 falls through to the store page.
            default:
                openStorePage(activity);
                return;
        }
    }

    /**
     * The store app's page for this package, or the store's web page when no store app answers.
     */
    public static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme is answered only by an installed store app. If no app handles it,
            // startActivity throws ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // The https fallback can open in a browser. If that also finds no activity, the
            // exception propagates to the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
