// Stand-in for the Bukkit API: the enchantment registry.
package org.bukkit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.enchantments.Enchantment;

/**
 * Keyed things of one kind, found by key; the enchantments are those that Enchantment names.
 */
public interface Registry<T extends Keyed> extends Iterable<T> {

    Registry<Enchantment> ENCHANTMENT = new Registry<>() {
        private final List<Enchantment> enchantments = new ArrayList<>();

        {
            try {
                // Only the ten constants below, while the game's registry holds every enchantment.
                for (Field field : Enchantment.class.getFields()) {
                    enchantments.add((Enchantment) field.get(null));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Enchantment get(NamespacedKey key) {
            return enchantments.stream().filter(e -> e.getKey().equals(key)).findFirst().orElse(null);
        }

        @Override
        public Iterator<Enchantment> iterator() {
            return enchantments.iterator();
        }
    };

    /** Returns null when nothing has this key. */
    T get(NamespacedKey key);
}
