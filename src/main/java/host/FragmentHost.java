package host;

/**
 * Names the fragment that owns a list, for the row menus to reach its view models.
 */
public final class FragmentHost {
    public final Object owner;
    public final int mode;

    public FragmentHost(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }
}
