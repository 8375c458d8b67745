package work.constraints;

/**
 * Marks the object a constraint controller reports to; the reports go to WorkConstraintsTracker.
 */
public interface ConstraintListener {
}
