/*
 * Builds the settings screen: a seek bar for the maximum call count, plus a back button and four
 * option rows. Each of these is handled by SettingsClickListener with its own index, 0 for back
 * and 1 to 4 for the rows. The stored limit, default 5000, sets both the bar position and the
 * label text. MaxCountSeekBarListener receives that same TextView. attachNativeAd is called again
 * on every resume.
 */
package com.simple.quasavel.Activites;

import app.ui.BaseThemedActivity;
import app.ui.MaxCountSeekBarListener;
import ui.SettingsClickListener;

import app.ads.NativeAdManager;

import settings.AppPreferences;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.CloseOnBackCallback;

import com.simple.quasavel.R;

import java.util.Arrays;

public class SettingsActivity extends BaseThemedActivity {

    public LinearLayout firstRow, secondRow, thirdRow,fourthRow;
    public CloseOnBackCallback backCallback;
    public AppPreferences prefs;

    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);

        backCallback = new CloseOnBackCallback(3, this, true);
        getOnBackPressedDispatcher().addCallback(this,backCallback);

        findViewById(R.id.backButton).setOnClickListener(new SettingsClickListener(this, defaultValue));
        prefs = new AppPreferences(this);

        SeekBar seekBar = findViewById(R.id.maxCountOfCallsSeekBar);
        int intValue = prefs.prefs.getInt("max_count_in_call_log", 5000);
        // The bar counts in steps of 100 starting at 100. The default 5000 gives 5000 / 100 - 1 =
        // 49, and a stored 100 gives 0.
        seekBar.setProgress((intValue / 100) - 1);
        TextView textView = findViewById(R.id.maxCountOfCallsText);
        String minOfCalls = getString(R.string.minOfCalls);
        String label = null;
        // label stays null only if the format string lookup gives null, which leaves the TextView
        // empty. Otherwise the stored count, for example 5000, fills the format.
        if (minOfCalls != null) {
            Object[] args = {intValue};
            label = String.format(minOfCalls, Arrays.copyOf(args, args.length));
        }
        textView.setText(label);
        seekBar.setOnSeekBarChangeListener(new MaxCountSeekBarListener(this, textView));
        firstRow = (LinearLayout) findViewById(R.id.settingsPrivacyPolicyButton);
        secondRow = (LinearLayout) findViewById(R.id.settingsGivePermissionToAllowInternetAccess);
        thirdRow = (LinearLayout) findViewById(R.id.settingsAppInfoButton);
        fourthRow = (LinearLayout) findViewById(R.id.settingsRateUsButton);
        firstRow.setOnClickListener(new SettingsClickListener(this, 1));
        secondRow.setOnClickListener(new SettingsClickListener(this, 2));
        thirdRow.setOnClickListener(new SettingsClickListener(this, 3));
        fourthRow.setOnClickListener(new SettingsClickListener(this, 4));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on each resume rather than in onCreate, so the ad container is attached again
        // whenever the screen returns to the foreground.
        ViewGroup adContainer = (ViewGroup) findViewById(R.id.setting_nativeAds);
        NativeAdManager.attachNativeAd(adContainer, "big");
    }
}
