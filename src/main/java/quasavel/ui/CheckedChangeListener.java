/*
 * Serves as the switch listener for three fragments, with the type given at construction picking
 * the branch. Type 0 writes the black list filtering flag, type 1 asks MainFragment for the call
 * screening role and sets its contacts-only option, and any other value writes the white list
 * filtering flag. The stored fragment must be of the class that matches its type, or the cast
 * throws ClassCastException.
 */
package quasavel.ui;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.simple.quasavel.Fragments.MainFragment;

import kotlin.jvm.internal.Intrinsics;
import settings.AppPreferences;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Picks the branch in onCheckedChanged; fixed for the listener's lifetime.
	 */
	public final int type;

	public final Fragment fragment;


	public CheckedChangeListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.type) {
            case 0:
                BlackListFragment blackListFragment = (BlackListFragment) this.fragment;
                int defaultCode = BlackListFragment.defaultCode;
                Intrinsics.checkNotNullParameter(blackListFragment, "this$0");

                AppPreferences appPreferences = blackListFragment.prefs;
                // A null prefs means onAttach has not run; the change then throws instead of being
                // silently lost.
                if (appPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                // BlackListFragment reads this key back when its view is next created.
                appPreferences.putBoolean("enable_filtering_by_black_list", isChecked);
                return;
            case 1:
                MainFragment mainFragment = (MainFragment) this.fragment;
                int defaultIndex = MainFragment.DEFAULT_INDEX;
                // The role request runs on every toggle, both on and off, before the option is
                // stored.
                mainFragment.requestCallScreeningRole();
                mainFragment.setOnlyFromContact(isChecked);
                return;
            // Every type other than 0 and 1 lands here, so the fragment must be a
            // WhiteListFragment.
            default:
                WhiteListFragment whiteListFragment = (WhiteListFragment) this.fragment;
                int INITIAL = WhiteListFragment.INITIAL;
                Intrinsics.checkNotNullParameter(whiteListFragment, "this$0");

                AppPreferences whiteListPrefs = whiteListFragment.prefs;
                if (whiteListPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                whiteListPrefs.putBoolean("enable_filtering_by_white_list", isChecked);
                return;
        }
	}
}
