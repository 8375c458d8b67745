/*
 * Hosts three pages (call list, white list, black list) in a ViewPager that is driven by a
 * TabLayout. The child fragments are created once in the constructor and added to a
 * TabPagerAdapter in that order with titles from string resources. Tabs are added in the same
 * order, so tab position and page index match. TabPageChangeListener keeps the tab strip and
 * isBlockedOnly in step when the page changes, PagerPageChangeListener moves the pager when a tab
 * is tapped, and MenuClickListener handles the settings and overflow buttons. onResume attaches a
 * small native ad to a container in the activity's layout.
 */
package quasavel.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.ads.NativeAdManager;
import app.calllog.ui.TabPagerAdapter;
import app.ui.CallScreeningHelper;
import kotlin.jvm.internal.Intrinsics;
import settings.AppPreferences;

public final class MainTabsFragment extends Fragment {

    public static final int defaultTab = 0;
    public final CallListFragment callListFragment;
    public final WhiteListFragment whiteListFragment;
    public final BlackListFragment blackListFragment;
    public ImageView menuButton;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * True while the call list page is current; the menu's filter actions switch to that page only
     * when it is false.
     */
    public boolean isBlockedOnly;
    public TabPagerAdapter pagerAdapter;
    public CallScreeningHelper repository;
    public AppPreferences prefs;
    public MainTabsFragment() {

        this.callListFragment = new CallListFragment();
        this.whiteListFragment = new WhiteListFragment();
        this.blackListFragment = new BlackListFragment();
    }

    /**
     * Finds the page whose title equals the call list title and shows it; with pages added as
     * call, white, black, that is index 0. If indexOf gives -1 the page stays unchanged.
     */
    public final void selectDefaultTab() {
        final ViewPager viewPager = this.viewPager;
        Object adapter = null;
        if (viewPager != null) {
            adapter = viewPager.getAdapter();
        }
        // Does nothing until onCreateView has set the pager and its adapter.
        if (adapter != null) {
            final TabPagerAdapter pagerAdapter = this.pagerAdapter;
            Integer value;
            if (pagerAdapter != null) {
                final String string = this.getResources().getString(2131951957);
                Intrinsics.checkNotNullParameter(string, "name");
                value = pagerAdapter.titles.indexOf(string);
            }
            else {
                value = null;
            }
            if (value != null && value != -1) {
                viewPager.setCurrentItem((int)value);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131558480, viewGroup, false);
        // Rebuilt on every view creation; MenuItemClickListener writes the display filter through
        // prefs.
        this.repository = new CallScreeningHelper(getActivity());
        this.prefs = new AppPreferences(getActivity());
        this.tabLayout = (TabLayout) view.findViewById(2131362430);
        this.menuButton = (ImageView) view.findViewById(2131362215);
        ((ImageView) view.findViewById(2131362378)).setOnClickListener(new MenuClickListener(this,0));
        this.menuButton.setOnClickListener(new MenuClickListener(this,1));
        this.viewPager = (ViewPager) view.findViewById(2131362496);
        // Uses the child fragment manager because the pages are children of this fragment.
        this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        this.pagerAdapter.addFragment(this.callListFragment, this.getResources().getString(2131951957));
        this.pagerAdapter.addFragment(this.whiteListFragment, this.getResources().getString(2131951958));
        this.pagerAdapter.addFragment(this.blackListFragment, this.getResources().getString(2131951956));

        if (this.viewPager != null) {
            this.viewPager.setAdapter(this.pagerAdapter);
        }
        if (this.viewPager != null) {
            this.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        }

        // Tab labels are literal strings, separate from the pager titles; their order must match
        // the addFragment order or tabs and pages drift apart.
        final TabLayout.Tab callTab = this.tabLayout.newTab();
        callTab.setText("Call List");
        this.tabLayout.addTab(callTab);
        final TabLayout.Tab whiteTab = this.tabLayout.newTab();
        whiteTab.setText("White List");
        this.tabLayout.addTab(whiteTab);
        final TabLayout.Tab blackTab = this.tabLayout.newTab();
        blackTab.setText("Black List");
        this.tabLayout.addTab(blackTab);
        // Selecting a tab reaches a page that is already current when the change started in the
        // pager, so the two listeners do not loop.
        this.tabLayout.addOnTabSelectedListener(new PagerPageChangeListener(this.viewPager));
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the ad is attached again each time the fragment comes back.
        NativeAdManager.attachNativeAd((ViewGroup) getActivity().findViewById(2131361970), "small");
    }


}
