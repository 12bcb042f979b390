// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;

/**
 * The changeable data of an item: here, its enchantments.
 */
public interface ItemMeta {

    boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);

    Map<Enchantment, Integer> getEnchants();
}
