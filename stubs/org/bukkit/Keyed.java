// Stand-in for the Bukkit API.
package org.bukkit;

/**
 * Something that has a namespaced key.
 */
public interface Keyed {

    NamespacedKey getKey();
}
