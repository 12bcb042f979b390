// Stand-in for the Bukkit API.
package org.bukkit.entity;

/**
 * An item stack lying in the world.
 */
public interface Item extends Entity {
}
