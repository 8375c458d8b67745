package app.calllog.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import pager.FragmentPagerBase;

import java.util.ArrayList;

/**
 * Each page holds a fragment with a title at the same index. A single pending transaction gathers
 * removals from destroyItem until finishUpdate.
 */
public final class TabPagerAdapter extends FragmentPagerBase {

    public final FragmentManager fragmentManager;

    public a_2 curTransaction = null;

    public boolean executingFinishUpdate;

    public Fragment currentPrimaryItem = null;
    public final ArrayList fragments;

    public final ArrayList titles;
    public final Fragment emptyFragment;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.fragments = new ArrayList();
        this.titles = new ArrayList();
        this.emptyFragment = new Fragment();
    }

    @Override // pager.FragmentPagerBase
    public final void destroyItem(Fragment fragment) {
        // Created lazily so several destroyItem calls in one update share one transaction.
        if (this.curTransaction == null) {
            FragmentManager fragmentManager = this.fragmentManager;
            this.curTransaction = new a_2(fragmentManager);
        }
        this.curTransaction.f(fragment);
        // Drop the primary reference so a removed fragment is not kept as the current one.
        if (fragment.equals(this.currentPrimaryItem)) {
            this.currentPrimaryItem = null;
        }
    }

    @Override // pager.FragmentPagerBase
    public final void finishUpdate() {
        a_2 transaction = this.curTransaction;
        if (transaction != null) {
            // Guards against re-entry while the transaction runs. The flag is reset in finally so
            // a throw does not leave it set.
            if (!this.executingFinishUpdate) {
                try {
                    this.executingFinishUpdate = true;
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.p.y(transaction, true);
                } finally {
                    this.executingFinishUpdate = false;
                }
            }
            // Cleared even when a nested call skipped running it, so the next update starts a new
            // transaction.
            this.curTransaction = null;
        }
    }

    @Override // pager.FragmentPagerBase
    public final void startUpdate(ViewGroup viewGroup) {
        // -1 is View.NO_ID, so a container without an id is rejected.
        if (viewGroup.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    /**
     * fragments and titles are parallel lists. Always add to both so index i names page i.
     */
    public final void addFragment(Fragment newFragment, String title) {
        this.fragments.add(newFragment);
        this.titles.add(title);
    }
}
