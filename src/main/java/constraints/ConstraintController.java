/*
 * A base for controllers that match WorkManager work specs to one system condition watched by a
 * ConstraintTracker. replace() keeps the ids of specs for which the subclass's hasConstraint
 * holds, and it subscribes to the tracker only while that list is non-empty. The tracker then
 * reports values through onConstraintChanged. Each new value, and each replace(), goes through
 * updateCallback, which uses the subclass's isConstrained to tell the shared
 * WorkConstraintsTracker whether these ids are met or not met.
 */
package constraints;

import androidx.work.impl.model.WorkSpec;

import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import work.constraints.WorkConstraintsTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class ConstraintController implements ConstraintListener {
    public final ConstraintTracker tracker;
    /**
     * Ids of the specs this controller currently governs, rebuilt on each replace().
     */
    public final ArrayList workSpecIds = new ArrayList();
    public work.constraints.ConstraintListener callback;
    /**
     * The last value from the tracker, null until the first report. replace() reuses it.
     */
    public Object currentValue;

    public ConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    public final void replace(Collection collection) {
        // Clearing first means ids from an earlier call do not linger when the new collection
        // drops them.
        this.workSpecIds.clear();
        Iterator it = collection.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            WorkSpec workSpec = (WorkSpec) it.next();
            if (hasConstraint(workSpec)) {
                this.workSpecIds.add(workSpec.id);
            }
        }
        // With no matching specs the controller stops listening. Otherwise it registers, and the
        // tracker reports its current state to the new listener.
        if (this.workSpecIds.isEmpty()) {
            this.tracker.removeListener(this);
        } else {
            this.tracker.addListener(this);
        }
        // Re-evaluating with the cached value reports the new id set at once instead of waiting
        // for the next change.
        updateCallback(this.callback, this.currentValue);
    }

    public final void updateCallback(work.constraints.ConstraintListener constraintListener, Object value) {
        // Nothing is reported while there are no ids or no callback.
        if (!this.workSpecIds.isEmpty() && constraintListener != null) {
            // A null value, seen before the tracker has reported, takes the not-met branch, the
            // same as a constrained value.
            if (value != null && !isConstrained(value)) {
                ArrayList ids = this.workSpecIds;
                WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) constraintListener;
                // The tracker's lock is held while its state is read and its listener is called.
                synchronized (workConstraintsTracker.lock) {
                    ArrayList metIds = new ArrayList();
                    Iterator it = ids.iterator();
                    while (it.hasNext()) {
                        String id = (String) it.next();
                        // Only ids for which the tracker's own check returns true enter the met
                        // list. The rest are left out of this report.
                        if (workConstraintsTracker.isConstrained(id)) {
                            Logger.get().debug(WorkConstraintsTracker.TAG, "Constraints met for " + id);
                            metIds.add(id);
                        }
                    }
                    WorkConstraintsCallback workConstraintsCallback = workConstraintsTracker.listener;
                    if (workConstraintsCallback != null) {
                        workConstraintsCallback.onAllConstraintsMet(metIds);
                    }
                }
            } else {
                ArrayList ids = this.workSpecIds;
                WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) constraintListener;
                synchronized (workConstraintsTracker.lock) {
                    WorkConstraintsCallback workConstraintsCallback = workConstraintsTracker.listener;
                    if (workConstraintsCallback != null) {
                        // Passes the controller's own id list, not a copy.
                        workConstraintsCallback.onAllConstraintsNotMet(ids);
                    }
                }
            }
        }
    }

    /**
     * Called by the tracker when this controller is added and on every change of its state.
     */
    @Override
    public void onConstraintChanged(Object value) {
        // Caching the value lets a later replace() report against it.
        this.currentValue = value;
        updateCallback(this.callback, value);
    }

    /**
     * Decides whether a spec is governed by this controller.
     */
    public abstract boolean hasConstraint(WorkSpec workSpec);

    /**
     * Returns true when the tracker's value blocks the governed work.
     */
    public abstract boolean isConstrained(Object obj);
}
