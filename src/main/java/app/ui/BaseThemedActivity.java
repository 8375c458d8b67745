/*
 * Base activity for screens that share one layout, colored system bars and window background, and
 * a fixed portrait orientation; subclasses get all of this by calling super.onCreate. Below API 34
 * the bar and background colors are set directly. On API 34 and above, the insets controller first
 * turns on decor-fitting windows and light status-bar icons, and then the colors are applied.
 */
package app.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowInsetsController;

import com.simple.quasavel.R;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseThemedActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_themed);

        // Each getColor call resolves its color against a fresh theme from newTheme(), not against
        // the activity's own theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary, getResources().newTheme()));
            getWindow().setNavigationBarColor(getResources().getColor(2131100483, getResources().newTheme()));
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(2131100483, getResources().newTheme()));
        } else {
            WindowInsetsController controller = getWindow().getInsetsController();
            // With no controller, the inset and appearance setup is skipped, but the background
            // and bar colors below are still applied.
            if (controller != null) {
                WindowInsetsHelper.enableDecorFitsSystemWindows(getWindow());
                WindowInsetsHelper.setLightStatusBars(controller);
            }

            getWindow().getDecorView().setBackgroundColor(getResources().getColor(2131100483, getResources().newTheme()));

            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary, getResources().newTheme()));
            // Unlike the older branch, the navigation bar here uses colorPrimary instead of the
            // background color resource.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary, getResources().newTheme()));
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
