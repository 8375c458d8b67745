package app.util;

import java.util.Objects;

/**
 * A memoized supplier that releases the reference to
 * its delegate as soon as it is initialized (and
 * the value memoized).
 */
public final class ReleasingMemoizedSupplier implements ValueSupplier {
  /** Reference to delegate supplier. */
  public volatile ValueSupplier delegate;
  /** Value calculated by supplier.*/
  public Object value;
  /** Initialization state.*/
  public volatile boolean initialized;

  @Override
  public final Object get() {
    if (!initialized) {
      synchronized (this) {
        if (!initialized) {
          Object calculatedValue = value = Objects.requireNonNull(delegate).get();
          initialized = true;
          // Released once the value is memoized so the delegate can be collected; later calls read
          // only value.
          delegate = null;
          return calculatedValue;
        }
      }
    }
    return value;
  }

  @Override
  public final String toString() {
    // A null delegate is taken to mean the value has already been computed.
    Object current = delegate;
    if (current == null) {
      current = "<supplier that returned " + value + ">";
    }
    return "Suppliers.memoize(" + current + ")";
  }
}
