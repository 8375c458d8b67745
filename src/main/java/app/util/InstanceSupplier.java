package app.util;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Supplier that always returns the same instance.
 */
public final class InstanceSupplier implements ValueSupplier, Serializable {
  /** The reference object returned by the supplier. */
  public final Object value;

  /** Returns a new instance supplier with the specified value. */
  public InstanceSupplier(Object value) {
    // A null value is allowed; hashCode and toString both accept it.
    this.value = value;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof InstanceSupplier) {
      var that = (InstanceSupplier) obj;
      return Objects.equals(value, that.value);
    }
    return false;
  }

  @Override
  public final Object get() {
    return value;
  }

  @Override
  public final int hashCode() {
    // Hash of a one-element array: 31 + value.hashCode(), or 31 for a null value.
    return Arrays.hashCode(new Object[]{value});
  }

  @Override
  public final String toString() {
    return "Suppliers.ofInstance(" + value + ")";
  }
}
