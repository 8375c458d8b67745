/*
 * Handles clicks on MainTabsFragment's two header buttons: type 0 starts SettingsActivity, and any
 * other type pops up the overflow menu anchored to menuButton, with item clicks going to
 * MenuItemClickListener, which reaches the fragment through this listener.
 */
package quasavel.ui;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import com.simple.quasavel.Activites.SettingsActivity;

public final class MenuClickListener implements View.OnClickListener {

	public final int type;

	public final MainTabsFragment fragment;


	public MenuClickListener(MainTabsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

	@Override
	public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainTabsFragment mainTabsFragment = this.fragment;
                mainTabsFragment.startActivity(new Intent(mainTabsFragment.getActivity(), SettingsActivity.class));
                return;
            default:
                MainTabsFragment mainTabsFragment2 = this.fragment;
                // menuButton is set in onCreateView before this listener is attached to it.
                PopupMenu popupMenu = new PopupMenu(mainTabsFragment2.getActivity(), mainTabsFragment2.menuButton);
                popupMenu.inflate(2131689473);
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
                popupMenu.show();
                return;
        }
	}
}
