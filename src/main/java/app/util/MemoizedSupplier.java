package app.util;

import java.io.Serializable;

/**
 * Supplier that calls its delegate once
 * and memoizes the value it returned.
 */
public final class MemoizedSupplier implements ValueSupplier, Serializable {
  /** The delegate supplier. */
  public final ValueSupplier delegate;
  /** Memoized value.*/
  public transient Object value;
  /** Initialization state.*/
  public transient volatile boolean initialized;

  /** Returns a new {@code MemoizedSupplier} instance. */
  public MemoizedSupplier(ValueSupplier delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    // Double-checked: value is written before the volatile flag, so a thread that sees true also
    // sees value.
    if (!initialized) {
      synchronized (this) {
        if (!initialized) {
          // If the delegate throws, initialized stays false and a later call runs it again.
          Object calculatedValue = value = delegate.get();
          initialized = true;
          return calculatedValue;
        }
      }
    }
    return value;
  }

  @Override
  public final String toString() {
    return "Suppliers.memoize(" + (initialized ?
      "<supplier that returned " + value + ">" : delegate) + ")";
  }
}
