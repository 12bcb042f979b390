// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * A world that entities and dropped items are in.
 */
public interface World {

    Item dropItem(Location location, ItemStack item);
}
