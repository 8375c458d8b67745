package work.constraints;

import constraints.ConstraintController;
import constraints.ConstraintControllerSwitch;
import work.constraints.ConstraintListener;
import constraints.NetworkMeteredController;
import constraints.NetworkNotRoamingController;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsCallback;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Tracks the constraints of work through a set of constraint controllers.
 */
public final class WorkConstraintsTracker implements ConstraintListener {

    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    public final WorkConstraintsCallback listener;
    public final ConstraintController[] trackers;

    public final Object lock = new Object();

    public WorkConstraintsTracker(Context context, TaskExecutor executor,
                                  WorkConstraintsCallback listener) {

        // The application context is kept, so the controllers never hold on to a shorter-lived
        // context.
        Context appContext = context.getApplicationContext();
        this.listener = listener;
        // The order is fixed. isConstrained reports the first controller, in this order, that
        // holds the id. The last two controllers share one tracker from Trackers.
        trackers = new ConstraintController[]{
                new ConstraintControllerSwitch(appContext, executor, 0),
                new ConstraintControllerSwitch(appContext, executor, 1),
                new ConstraintControllerSwitch(appContext, executor, 4),
                new ConstraintControllerSwitch(appContext, executor, 2),
                new ConstraintControllerSwitch(appContext, executor, 3),
                new NetworkNotRoamingController(Trackers.getInstance(appContext, executor).getNetworkStateTracker()),
                new NetworkMeteredController(Trackers.getInstance(appContext, executor).getNetworkStateTracker())
        };
    }

    /**
     * Returns whether a work with the provided {@code id} may run.
     * {@code true} is returned when {@code id} is not tracked by any controller.
     *
     * @param id The id associated with the work
     * @return {@code false} if the work is constrained
     */
    public boolean isConstrained(String id) {
        // A controller whose state is still null never blocks a work id. Controllers that have not
        // yet reported state are skipped.
        synchronized (lock) {
            // Loop through all our controllers and see if the work represented by id
            // is constrained by any of them.
            for (ConstraintController tracker : trackers) {
                Object state = tracker.currentValue;
                if (state != null && tracker.isConstrained(state) && tracker.workSpecIds.contains(id)) {
                    Logger.get().debug(TAG, "Work " + id + " constrained by "
                            + tracker.getClass().getSimpleName());
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Replaces the current work constraints with {@code workSpecs}.
     *
     * @param workSpecs The work specifications to track and replace
     */
    public void replaceAll(final Collection workSpecs) {
        // Every controller's callback is removed before any specs are replaced. Callbacks are
        // reattached only after all controllers hold the new specs, so this listener is never
        // attached to a controller part-way through the swap.
        synchronized (lock) {
            for (ConstraintController controller : trackers) {
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }
            for (ConstraintController controller : trackers) {
                controller.replace(workSpecs);
            }
            for (ConstraintController controller : trackers) {
                // Reattaching hands the controller's current state to updateCallback, so this
                // listener sees state that already applies to the new specs.
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    /**
     * Stops tracking all the work in this constraints tracker.
     */
    public void reset() {
        // Only controllers that still track ids clear them and unregister from their tracker.
        // Controllers that are already empty are left as they are.
        synchronized (lock) {
            for (ConstraintController controller : trackers) {
                ArrayList matchingIds = controller.workSpecIds;
                if (!matchingIds.isEmpty()) {
                    matchingIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }
}
