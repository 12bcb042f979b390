// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;

/**
 * A player's inventory.
 */
public interface PlayerInventory {

    /** Returns the stacks that did not fit, by their index in the arguments. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
