// Stand-in for the Bukkit API: the enchantments the plugin names.
package org.bukkit.enchantments;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

/**
 * An enchantment, keyed by its name in lower case.
 */
public abstract class Enchantment implements Keyed {

    /**
     * Only these ten enchantments exist in this stub, unlike Bukkit, which defines many more, such
     * as protection.
     */
    public static final Enchantment SHARPNESS = of("sharpness");
    public static final Enchantment EFFICIENCY = of("efficiency");
    public static final Enchantment UNBREAKING = of("unbreaking");
    public static final Enchantment MENDING = of("mending");
    public static final Enchantment FIRE_ASPECT = of("fire_aspect");
    public static final Enchantment LOOTING = of("looting");
    public static final Enchantment SWEEPING_EDGE = of("sweeping_edge");
    public static final Enchantment KNOCKBACK = of("knockback");
    public static final Enchantment SILK_TOUCH = of("silk_touch");
    public static final Enchantment LUNGE = of("lunge");

    private final NamespacedKey key;

    private Enchantment(NamespacedKey key) {
        this.key = key;
    }

    private static Enchantment of(String name) {
        return new Enchantment(NamespacedKey.minecraft(name)) {
        };
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }
}
