package quasavel.ui;

import androidx.viewpager.widget.ViewPager;

import tabs.TabEntry;
import tabs.TabSelectListener;

/**
 * Moves the pager to the tab the user selected, the opposite direction to TabPageChangeListener.
 */
public final class PagerPageChangeListener implements TabSelectListener {

	public final ViewPager pager;


	public PagerPageChangeListener(ViewPager pager) {

        this.pager = pager;

    }

	@Override
	public final void onTabSelected(TabEntry tab) {
        pager.setCurrentItem(tab.position);
	}
}
