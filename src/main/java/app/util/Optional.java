package app.util;

/**
 * An immutable object that may contain a non-null reference.
 */
public abstract class Optional {
  public abstract Object get();

  public abstract boolean isPresent();
}
