package quasavel.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.ads.NativeAdManager;
import app.calllog.ui.TabPagerAdapter;
import app.ui.CallScreeningHelper;
import kotlin.jvm.internal.Intrinsics;
import settings.AppPreferences;

/**
 * Hosts three tabs in a ViewPager. The child fragments are created once in the constructor, so the
 * same instances outlive view recreation and can be reached from the listeners.
 */
public final class MainTabsFragment extends Fragment {

    public static final int defaultTab = 0;
    public final CallListFragment callListFragment;
    public final WhiteListFragment whiteListFragment;
    public final BlackListFragment blackListFragment;
    public ImageView menuButton;
    public ViewPager viewPager;
    public TabLayout tabLayout;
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
     * Selects the page whose title matches the call-list title resource. It does nothing if the
     * pager, its adapter or a matching title is missing.
     */
    public final void selectDefaultTab() {
        final ViewPager viewPager = this.viewPager;
        Object o = null;
        if (viewPager != null) {
            o = viewPager.getAdapter();
        }
        if (o != null) {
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
            // indexOf returns -1 when no title matches.
            if (value != null && value != -1) {
                final ViewPager viewPager2 = this.viewPager;
                if (viewPager2 != null) {
                    viewPager2.setCurrentItem((int)value);
                }
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131558480, viewGroup, false);
        // repository and prefs are created in onCreateView, not onAttach, so a new pair is made
        // for every view.
        this.repository = new CallScreeningHelper(getActivity());
        this.prefs = new AppPreferences(getActivity());
        View findViewById = view.findViewById(2131362430);
        this.tabLayout = (TabLayout) findViewById;
        View findViewById2 = view.findViewById(2131362215);
        this.menuButton = (ImageView) findViewById2;
        ((ImageView) view.findViewById(2131362378)).setOnClickListener(new MenuClickListener(this,0));
        this.menuButton.setOnClickListener(new MenuClickListener(this,1));
        View findViewById3 = view.findViewById(2131362496);
        this.viewPager = (ViewPager) findViewById3;
        FragmentManager childFragmentManager = getChildFragmentManager();
        this.pagerAdapter = new TabPagerAdapter(childFragmentManager);
        String string =  this.getResources().getString(2131951957);
        // Pages are added in the order call list, white list, black list. The tabs below must keep
        // the same order, because a tab's position is used as the page index.
        this.pagerAdapter.addFragment(this.callListFragment, string);
        TabPagerAdapter pagerAdapter = this.pagerAdapter;
        String string2 =  this.getResources().getString(2131951958);
        pagerAdapter.addFragment(this.whiteListFragment, string2);
        TabPagerAdapter pagerAdapter2 = this.pagerAdapter;

        String string3 =  this.getResources().getString(2131951956);
        pagerAdapter2.addFragment(this.blackListFragment, string3);
        ViewPager viewPager = this.viewPager;

        if (viewPager != null) {
            // pagerAdapter2 is the same object as this.pagerAdapter.
            viewPager.setAdapter(pagerAdapter2);
        }
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {

            final TabPageChangeListener pageListener = new TabPageChangeListener(this);
            viewPager2.addOnPageChangeListener(pageListener);
        }
        TabLayout tabLayout = this.tabLayout;
        final TabLayout.Tab callTab = tabLayout.newTab();
        final ViewPager viewPager3 = this.viewPager;

        // Tab labels are fixed English text, while page titles come from resources.
        // selectDefaultTab matches only the resource titles.
        CharSequence text = "Call List";
        callTab.setText(text);
        final TabLayout tabLayout2 = this.tabLayout;
        tabLayout2.addTab(callTab);
        TabLayout tabLayout3 = this.tabLayout;
        final TabLayout.Tab whiteTab = tabLayout3.newTab();

        CharSequence text2 = "White List";
        whiteTab.setText(text2);
        final TabLayout tabLayout4 = this.tabLayout;
        tabLayout4.addTab(whiteTab);
        TabLayout tabLayout5 = this.tabLayout;
        final TabLayout.Tab blackTab = tabLayout5.newTab();

        CharSequence text3 = "Black List";
        blackTab.setText(text3);
        TabLayout tabLayout6 = this.tabLayout;
        tabLayout6.addTab(blackTab);
        TabLayout tabLayout7 = this.tabLayout;


        PagerPageChangeListener tabSelectListener = new PagerPageChangeListener(viewPager3);
        tabLayout7.addOnTabSelectedListener(tabSelectListener);
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        getActivity();
        // The native ad is attached into a container in the activity layout on every resume.
        NativeAdManager.attachNativeAd((ViewGroup) getActivity().findViewById(2131361970), "small");
    }


}
