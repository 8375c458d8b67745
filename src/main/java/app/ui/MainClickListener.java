/*
 * Click handler for the two bottom tabs and an exit action. Modes 0 and 1 each hand one fragment
 * to AdState.show and swap the highlight between the two tab icons and labels; any other mode
 * closes the activity and its affinity group. The fragment swap itself happens later, when the
 * CallScreeningHelper passed as the completion callback has its onComplete called with the
 * activity in primary and the fragment in secondary.
 */
package app.ui;

import android.view.View;

import com.simple.quasavel.Activites.MainActivity;
import com.simple.quasavel.Fragments.MainFragment;
import com.simple.quasavel.R;

import shared.AdState;
import quasavel.ui.MainTabsFragment;

public final class MainClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // invalidateOptionsMenu rebuilds the options menu for the tab that was just
                // chosen.
                activity.invalidateOptionsMenu();
                MainFragment mainFragment = activity.mainFragment;
                CallScreeningHelper helper = new CallScreeningHelper();
                helper.primary = activity;
                helper.secondary = mainFragment;
                // The helper is the AdCompletionCallback whose onComplete shows the fragment stored
                // in secondary.
                AdState.show(activity, helper, Boolean.TRUE);

                // The chosen first tab gets the highlight color resource and the second tab the
                // unselected color; mode 1 reverses the pair.
                activity.firstIcon.setColorFilter(activity.getResources().getColor(2131100483, activity.getResources().newTheme()));
                activity.firstLabel.setTextColor(activity.getResources().getColor(2131100483, activity.getResources().newTheme()));
                activity.secondIcon.setColorFilter(activity.getResources().getColor(R.color.bottom_unselected_black_3, activity.getResources().newTheme()));
                activity.secondLabel.setTextColor(activity.getResources().getColor(R.color.bottom_unselected_black_3, activity.getResources().newTheme()));
                return;
            case 1:
                activity.invalidateOptionsMenu();
                MainTabsFragment controller = activity.controller;
                CallScreeningHelper tabsHelper = new CallScreeningHelper();
                tabsHelper.primary = activity;
                tabsHelper.secondary = controller;
                AdState.show(activity, tabsHelper, Boolean.TRUE);

                // Mirror of mode 0: the first tab is dimmed and the second tab is highlighted.
                activity.firstIcon.setColorFilter(activity.getResources().getColor(R.color.bottom_unselected_black_3, activity.getResources().newTheme()));
                activity.firstLabel.setTextColor(activity.getResources().getColor(R.color.bottom_unselected_black_3, activity.getResources().newTheme()));
                activity.secondIcon.setColorFilter(activity.getResources().getColor(2131100483, activity.getResources().newTheme()));
                activity.secondLabel.setTextColor(activity.getResources().getColor(2131100483, activity.getResources().newTheme()));
                return;
            default:
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity.
                this.activity.finishAffinity();
                this.activity.finish();
                return;
        }
    }
}
