/*
 * Click listener bound to a MainFragment; the mode fixed at construction picks between two
 * actions, and both start an activity from that fragment.
 */
package quasavel.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.simple.quasavel.Activites.SettingsActivity;
import com.simple.quasavel.Fragments.MainFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final MainFragment fragment;

    public ActionClickListener(MainFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 opens the settings screen, any other mode sends a problem report by e-mail.
        switch (this.mode) {
            case 0:
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), (Class<?>) SettingsActivity.class));
                return;
            default:
                int ignoredIndex = MainFragment.DEFAULT_INDEX;
                // Builds a SEND intent with recipient and subject extras, then wraps it in a
                // chooser titled "Send Report:" so the user picks which app sends it.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/email");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"reports@mail.example"});
                intent.putExtra("android.intent.extra.SUBJECT", "App Not Working!");
                this.fragment.startActivity(Intent.createChooser(intent, "Send Report:"));
                return;
        }
    }
}
