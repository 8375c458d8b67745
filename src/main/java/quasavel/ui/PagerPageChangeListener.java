/*
 * Moves the ViewPager to the page at the selected tab's position, so tab order must match page
 * order; unselecting and reselecting a tab do nothing.
 */
package quasavel.ui;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class PagerPageChangeListener implements TabLayout.OnTabSelectedListener {

	public final ViewPager pager;


	public PagerPageChangeListener(ViewPager pager) {

        this.pager = pager;

    }

	@Override
	public final void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public final void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public final void onTabReselected(TabLayout.Tab tab) {
	}
}
