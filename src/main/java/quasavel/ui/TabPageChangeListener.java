/*
 * Keeps MainTabsFragment in step when the pager settles on a page: it records whether that page is
 * the call list and selects the tab with the same position. Scroll events are ignored.
 */
package quasavel.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.calllog.ui.TabPagerAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	public final MainTabsFragment fragment;


	public TabPageChangeListener(MainTabsFragment mainTabsFragment) {
        this.fragment = mainTabsFragment;
    }

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        return;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
        return;
	}

	@Override
	public final void onPageSelected(final int position) {
        final MainTabsFragment fragment = this.fragment;
        final TabPagerAdapter pagerAdapter = fragment.pagerAdapter;
        final Fragment fragment2;
        if (pagerAdapter != null) {
            final ArrayList fragments = pagerAdapter.fragments;
            // Positions outside 0 to the last index use the adapter's emptyFragment instead of
            // throwing; with three pages the last index is 2, so position 3 takes emptyFragment.
            if (position < 0 || position > CollectionsKt.getLastIndex(fragments)) {
                fragment2 = pagerAdapter.emptyFragment;
            }
            else {
                fragment2 = (Fragment)fragments.get(position);
            }
            // Compares with equals and tolerates null; with pages call, white, black only position
            // 0 sets this to true.
            fragment.isBlockedOnly = Intrinsics.areEqual(fragment.callListFragment, fragment2);
        }
        final TabLayout tabLayout = fragment.tabLayout;
        // Passing true updates the tab indicator; tabLayout is set in onCreateView before this
        // listener is added.
        tabLayout.selectTab(tabLayout.getTabAt(position), true);
    }
}
