// Stand-in for the Bukkit API.
package org.bukkit;

/**
 * A position in a world.
 */
public class Location {
}
