// Stand-in for the Bukkit API: keys in the minecraft namespace.
package org.bukkit;

/**
 * A key in the minecraft namespace, such as minecraft:sharpness.
 */
public final class NamespacedKey {

    private final String key;

    private NamespacedKey(String key) {
        this.key = key;
    }

    /** Throws IllegalArgumentException for a key that is empty or holds a character outside [a-z0-9/._-]. */
    public static NamespacedKey minecraft(String key) {
        if (!key.matches("[a-z0-9/._-]+")) {
            throw new IllegalArgumentException("Invalid key: " + key);
        }
        return new NamespacedKey(key);
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NamespacedKey && ((NamespacedKey) other).key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
