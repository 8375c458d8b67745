package app.ui;

import android.view.View;

import com.simple.quasavel.Activites.MainActivity;
import com.simple.quasavel.Fragments.MainFragment;
import com.simple.quasavel.R;

import shared.AdState;
import quasavel.ui.MainTabsFragment;

/**
 * Mode 0 shows MainFragment, mode 1 shows MainTabsFragment, and any other mode closes the task.
 */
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
                MainActivity activity = this.activity;

                activity.invalidateOptionsMenu();
                MainFragment callScreeningHelper = activity.mainFragment;
                CallScreeningHelper helper = new CallScreeningHelper();
                helper.primary = activity;
                helper.secondary = callScreeningHelper;
                // The helper is the AdCompletionCallback whose showFragment adds the fragment
                // stored in secondary.
                AdState.show(activity, helper, Boolean.TRUE);

                // The chosen tab gets the highlight color and the other tab the unselected color;
                // case 1 mirrors this.
                activity.firstIcon.setColorFilter(activity.getResources().getColor(2131100483, activity.getResources().newTheme()));
                activity.firstLabel.setTextColor(activity.getResources().getColor(2131100483, activity.getResources().newTheme()));
                activity.secondIcon.setColorFilter(activity.getResources().getColor(R.color.bottom_unselected_black_3, activity.getResources().newTheme()));
                activity.secondLabel.setTextColor(activity.getResources().getColor(R.color.bottom_unselected_black_3, activity.getResources().newTheme()));
                return;
            case 1:
                MainActivity activity2 = this.activity;

                activity2.invalidateOptionsMenu();
                MainTabsFragment callScreeningController = activity2.controller;
                CallScreeningHelper helper2 = new CallScreeningHelper();
                helper2.primary = activity2;
                helper2.secondary = callScreeningController;
                AdState.show(activity2, helper2, Boolean.TRUE);

                activity2.firstIcon.setColorFilter(activity2.getResources().getColor(R.color.bottom_unselected_black_3, activity2.getResources().newTheme()));
                activity2.firstLabel.setTextColor(activity2.getResources().getColor(R.color.bottom_unselected_black_3, activity2.getResources().newTheme()));
                activity2.secondIcon.setColorFilter(activity2.getResources().getColor(2131100483, activity2.getResources().newTheme()));
                activity2.secondLabel.setTextColor(activity2.getResources().getColor(2131100483, activity2.getResources().newTheme()));
                return;
            default:
                // finishAffinity closes this activity and those below it in the task; finish is
                // then also called.
                this.activity.finishAffinity();
                this.activity.finish();
                return;
        }
    }
}
