package app.util;

/**
 * Implementation of an {@link Optional}
 * containing a reference.
 */
public final class PresentOptional extends Optional {
  /** The reference.*/
  public final Object value;

  /** Returns a new present optional instance with the specified value. */
  public PresentOptional(Object value) {
    // value must not be null: equals and hashCode call methods on it directly.
    this.value = value;
  }

  @Override
  public final Object get() {
    return value;
  }

  @Override
  public final boolean isPresent() {
    return true;
  }

  @Override
  public final boolean equals(Object object) {
    if (object instanceof PresentOptional) {
      PresentOptional other = (PresentOptional) object;
      return value.equals(other.value);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return 0x598DF91C + value.hashCode();
  }

  @Override
  public final String toString() {
    // Prints the form Optional.of(x); a value of 5 gives Optional.of(5).
    return "Optional.of(" + value + ")";
  }
}
