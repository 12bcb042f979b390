// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.inventory.PlayerInventory;

/**
 * An online player.
 */
public interface Player extends Entity {

    PlayerInventory getInventory();
}
