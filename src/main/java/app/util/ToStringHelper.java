/*
 * Builds a string of the form className{name=value, ...} by walking a linked list of entries that
 * follows an empty head node; an entry with no name prints only its value.
 */
package app.util;

import common.ToStringEntry;
import java.util.Arrays;

public final class ToStringHelper {
  public final String className;
  public final ToStringEntry head = new ToStringEntry();
  public ToStringEntry tail = head;

  public ToStringHelper(String className) {
    this.className = className;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder(32);
    String separator = "";
    builder.append(className).append('{');
    // Starting at head.next skips the empty sentinel, so with no entries the result is just
    // className{}.
    for (ToStringEntry entry = (ToStringEntry) head.next; entry != null; entry = (ToStringEntry) entry.next) {
      Object value = entry.value;
      builder.append(separator);
      String name;
      if ((name = (String) entry.name) != null)
        builder.append(name).append('=');
      if (value != null && value.getClass().isArray()) {
        // deepToString handles every array type; the brackets of the wrapper array are cut off
        String arrayString = Arrays.deepToString(new Object[]{value});
        // For an int array {1, 2}, deepToString gives [[1, 2]], and cutting the first and last
        // characters leaves [1, 2].
        builder.append(arrayString, 1, arrayString.length() - 1);
      } else {
        builder.append(value);
      }
      separator = ", ";
    }
    return builder.append('}').toString();
  }
}
