package cache;

import java.util.HashMap;

/**
 * Contact names keyed by normalized number.
 */
public final class ContactCache {
    public Object entries = new HashMap();

    public ContactCache(int i) {
    }
}
