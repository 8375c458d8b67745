/*
 * Pages a fixed list of fragments inside a ViewPager, using FragmentManager transactions. Between
 * startUpdate and finishUpdate, instantiateItem and destroyItem add, attach or detach fragments on
 * one transaction that is opened lazily, and finishUpdate commits it at once. Pages are tagged by
 * container id and position so that a detached fragment can be found and attached again instead of
 * being created anew. addFragment must run before the pager counts pages, because getCount reads
 * the fragment list directly.
 */
package app.calllog.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends PagerAdapter {

    public final FragmentManager fragmentManager;

    /**
     * Opened by the first instantiateItem or destroyItem of an update pass and cleared by
     * finishUpdate.
     */
    public FragmentTransaction curTransaction = null;

    /**
     * Set while the commit runs, so a nested finishUpdate does not commit the same transaction
     * again.
     */
    public boolean executingFinishUpdate;

    /**
     * Cleared when that fragment's page is destroyed, so it never refers to a detached page.
     */
    public Fragment currentPrimaryItem = null;
    public final ArrayList fragments;

    public final ArrayList titles;
    /**
     * Shared placeholder, added for any position past the end of the fragment list.
     */
    public final Fragment emptyFragment;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.fragments = new ArrayList();
        this.titles = new ArrayList();
        this.emptyFragment = new Fragment();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        if (this.curTransaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }
        // A page detached earlier is attached again; otherwise its fragment is added under a tag
        // naming the container and the position.
        String tag = "android:switcher:" + viewGroup.getId() + ":" + position;
        Fragment fragment = this.fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            this.curTransaction.attach(fragment);
        } else {
            fragment = position < this.fragments.size() ? (Fragment) this.fragments.get(position) : this.emptyFragment;
            this.curTransaction.add(viewGroup.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (this.curTransaction == null) {
            FragmentManager fragmentManager = this.fragmentManager;
            this.curTransaction = fragmentManager.beginTransaction();
        }
        // The fragment is detached, not removed, so it stays in the FragmentManager under its tag
        // and instantiateItem can attach it again.
        this.curTransaction.detach(fragment);
        if (fragment.equals(this.currentPrimaryItem)) {
            this.currentPrimaryItem = null;
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void finishUpdate(ViewGroup viewGroup) {
        FragmentTransaction transaction = this.curTransaction;
        if (transaction != null) {
            if (!this.executingFinishUpdate) {
                try {
                    this.executingFinishUpdate = true;
                    // Throws when the transaction is already being added to the back stack.
                    transaction.commitNowAllowingStateLoss();
                } finally {
                    this.executingFinishUpdate = false;
                }
            }
            // This is cleared even when the commit was skipped, so the next pass starts a new
            // transaction.
            this.curTransaction = null;
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void startUpdate(ViewGroup viewGroup) {
        // A container without an id is rejected.
        if (viewGroup.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        return this.fragments.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final boolean isViewFromObject(View view, Object object) {
        // The page's view is the fragment's root view, because instantiateItem adds the fragment
        // to the pager's own container.
        return ((Fragment) object).getView() == view;
    }

    /**
     * Fragments and titles grow side by side, so index i in one matches index i in the other.
     */
    public final void addFragment(Fragment newFragment, String title) {
        this.fragments.add(newFragment);
        this.titles.add(title);
    }
}
