package constraints;

import K0.j_2;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Keeps the ids of the work specs that have this constraint, keeps the tracker registration tied
 * to that list, and reports its changes to the callback.
 */
public abstract class ConstraintController {
    public final I0.d_2 tracker;
    public final ArrayList workSpecIds = new ArrayList();
    public H0.b_2 callback;
    public Object currentValue;

    public ConstraintController(I0.d_2 tracker) {
        this.tracker = tracker;
    }

    /**
     * Rebuilds the id list from scratch. An empty result hands this controller to tracker.b
     * instead of adding it.
     */
    public final void replace(Collection collection) {
        this.workSpecIds.clear();
        Iterator it = collection.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            j_2 workSpec = (j_2) it.next();
            if (hasConstraint(workSpec)) {
                this.workSpecIds.add(workSpec.a);
            }
        }
        if (this.workSpecIds.isEmpty()) {
            this.tracker.b(this);
        } else {
            I0.d_2 constraintTracker = this.tracker;
            synchronized (constraintTracker.c) {
                // Only the first controller added reads the initial state through a(). The state
                // is stored in e before d() is called.
                if (constraintTracker.d.add(this)) {
                    if (constraintTracker.d.size() == 1) {
                        constraintTracker.e = constraintTracker.a();
                        Logger.get().c(I0.d_2.f, String.format("%s: initial state = %s", constraintTracker.getClass().getSimpleName(), constraintTracker.e));
                        constraintTracker.d();
                    }
                    // currentValue is refreshed only when this controller was newly added,
                    // otherwise the earlier value stays.
                    Object value = this.currentValue = constraintTracker.e;
                    updateCallback(this.callback, value);
                }
            }
        }
        // A newly added controller reaches the callback twice: once inside the lock and once here.
        updateCallback(this.callback, this.currentValue);
    }

    public final void updateCallback(H0.b_2 constraintListener, Object value) {
        // Nothing is reported while the id list is empty or no listener is set.
        if (!this.workSpecIds.isEmpty() && constraintListener != null) {
            // A null value is handled like a constrained one and all ids go to e. Otherwise only
            // ids that pass a(id) go to f.
            if (value != null && !isConstrained(value)) {
                ArrayList ids = this.workSpecIds;
                G0.c_2 workConstraintsTracker = (G0.c_2) constraintListener;
                synchronized (workConstraintsTracker.c) {
                    ArrayList metIds = new ArrayList();
                    Iterator it = ids.iterator();
                    while (it.hasNext()) {
                        String id = (String) it.next();
                        if (workConstraintsTracker.a(id)) {
                            Logger.get().c(G0.c_2.d, "Constraints met for " + id);
                            metIds.add(id);
                        }
                    }
                    G0.b_2 workConstraintsCallback = workConstraintsTracker.a;
                    if (workConstraintsCallback != null) {
                        workConstraintsCallback.f(metIds);
                    }
                }
            } else {
                ArrayList ids = this.workSpecIds;
                G0.c_2 workConstraintsTracker = (G0.c_2) constraintListener;
                synchronized (workConstraintsTracker.c) {
                    G0.b_2 workConstraintsCallback = workConstraintsTracker.a;
                    if (workConstraintsCallback != null) {
                        workConstraintsCallback.e(ids);
                    }
                }
            }
        }
    }

    public abstract boolean hasConstraint(j_2 workSpec);

    public abstract boolean isConstrained(Object obj);
}
