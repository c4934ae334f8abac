/*
 * Holds the integer tag key under which ViewTags stores the owner.
 */
package R;

public final class ViewTagKeys {
    public static final int savedStateRegistryOwnerKey;

    static {
        savedStateRegistryOwnerKey = 2131363076;
    }
}
