// Stand-in for the Bukkit API: an item with its enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A stack of one item type; its meta is handed out as a copy and stored by setItemMeta.
 */
public class ItemStack {

    private final Material type;
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public ItemMeta getItemMeta() {
        Map<Enchantment, Integer> enchants = new LinkedHashMap<>(enchantments);
        return new ItemMeta() {
            @Override
            public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
                // This stub ignores ignoreLevelRestriction and stores any level; Bukkit refuses
                // levels outside the enchantment's range unless it is true.
                return !Integer.valueOf(level).equals(enchants.put(enchantment, level));
            }

            @Override
            public Map<Enchantment, Integer> getEnchants() {
                return new LinkedHashMap<>(enchants);
            }
        };
    }

    public boolean setItemMeta(ItemMeta meta) {
        enchantments = meta.getEnchants();
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return new LinkedHashMap<>(enchantments);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.setItemMeta(getItemMeta());
        return copy;
    }
}
