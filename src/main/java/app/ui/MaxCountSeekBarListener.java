/*
 * Keeps a settings label and the stored max_count_in_call_log value in step with a seek bar,
 * mapping each progress step to a multiple of 100.
 */
package app.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import com.simple.quasavel.Activites.SettingsActivity;
import com.simple.quasavel.R;

import java.util.Arrays;

import settings.AppPreferences;

public final class MaxCountSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingsActivity activity;
    public final TextView label;

    public MaxCountSeekBarListener(SettingsActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String formatString = activity.getString(R.string.max_count_in_call_log_title);

        // Progress p maps to (p + 1) * 100, so 0 shows 100 and 4 shows 500. The label updates
        // while dragging, and a null format string leaves it with null text.
        String text = formatString == null ? null
                : String.format(
                        formatString,
                Arrays.copyOf(
                        new Object[]{ (progress + 1) * 100 }, 1));

        this.label.setText(text);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    /**
     * The value is saved only when a touch drag ends, using the same mapping as the label.
     * Progress set from code never reaches this method, so it is not saved; apply() writes to
     * storage asynchronously.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        AppPreferences prefs = activity.prefs;
        int maxCount = (seekBar.getProgress() + 1) * 100;
        prefs.prefs.edit().putInt("max_count_in_call_log", maxCount).apply();
    }
}
