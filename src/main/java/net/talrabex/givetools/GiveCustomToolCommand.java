/*
 * Builds one tool from a type word and a material word, applies any number of name:level
 * enchantments at whatever level is typed, and gives a copy to every player the first argument
 * resolves to. onCommand runs in a fixed order: check the argument count, resolve the targets,
 * build the Material name, enchant the meta, then give. Each failure before giving sends a red
 * message and stops, while a bad enchantment entry is reported and skipped. onTabComplete suggests
 * values for each argument position.
 */
package net.talrabex.givetools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GiveCustomToolCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Requires at least player, type and material
        if (args.length < 3) {
            sender.sendMessage("§cUsage: /givetool <player> <type> <material> [enchant:level] [enchant:level]...");
            // Returning true even on a usage error keeps Bukkit from also printing the command's
            // registered usage line.
            return true;
        }

        String targetInput = args[0];
        List<Player> targets = new ArrayList<>();

        // Handle Target Selection
        if (targetInput.startsWith("@")) {
            try {
                targets.addAll(Bukkit.selectEntities(sender, targetInput).stream()
                        .filter(e -> e instanceof Player)
                        .map(e -> (Player) e)
                        .toList());
            } catch (IllegalArgumentException e) {
                sender.sendMessage("§cInvalid selector syntax.");
                return true;
            }
        } else {
            // A plain name gives at most one player; getPlayer returns null when no online player
            // matches.
            Player targetPlayer = Bukkit.getPlayer(targetInput);
            if (targetPlayer != null) {
                targets.add(targetPlayer);
            }
        }

        if (targets.isEmpty()) {
            sender.sendMessage("§cNo players found matching: " + targetInput);
            return true;
        }

        // Parse Base Item
        String typeInput = args[1].toUpperCase();
        String materialInput = args[2].toUpperCase();
        String fullMaterialName;

        // The mace has no material prefix
        if (typeInput.equals("MACE")) {
            fullMaterialName = "MACE";
        } else {
            // Other types join material and type with an underscore, e.g. diamond and sword give
            // DIAMOND_SWORD; the upper-casing above lets input in any case match the enum
            // constant.
            fullMaterialName = materialInput + "_" + typeInput;
        }

        Material material;
        try {
            // valueOf needs an exact constant name and throws for anything else, which is reported
            // as an invalid combination.
            material = Material.valueOf(fullMaterialName);
        } catch (IllegalArgumentException e) {
            sender.sendMessage("§cInvalid item combination: " + fullMaterialName);
            return true;
        }

        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();

        // Parse Custom Enchantments (arguments from index 3)
        if (meta != null && args.length > 3) {
            for (int i = 3; i < args.length; i++) {
                // Exactly one colon is accepted, so sharpness:5 passes while a namespaced form
                // like minecraft:sharpness:5 splits into three parts and is rejected.
                String[] enchantPair = args[i].split(":");
                if (enchantPair.length != 2) {
                    sender.sendMessage("§cInvalid format for: " + args[i] + ". Use enchant_name:level");
                    continue;
                }

                // NamespacedKey lookup in the minecraft namespace
                String enchantName = enchantPair[0].toLowerCase();
                int enchantLevel;
                
                try {
                    enchantLevel = Integer.parseInt(enchantPair[1]);
                } catch (NumberFormatException e) {
                    sender.sendMessage("§cInvalid level for: " + enchantPair[0]);
                    continue;
                }

                Enchantment enchantment;
                try {
                    // get returns null for a well-formed key that names no registered enchantment,
                    // which falls through to the not-found message below.
                    enchantment = Registry.ENCHANTMENT.get(NamespacedKey.minecraft(enchantName));
                } catch (IllegalArgumentException e) {
                    // An empty name or one with characters not allowed in a key names no enchantment.
                    enchantment = null;
                }
                if (enchantment != null) {
                    // Add enchantment unsafely so custom commands can bypass vanilla levels (e.g. Mending 5 or Sharpness 10)
                    meta.addEnchant(enchantment, enchantLevel, true);
                } else {
                    sender.sendMessage("§cEnchantment not found: " + enchantPair[0]);
                }
            }
            // getItemMeta hands back a copy, so the enchantments only reach the stack once the
            // meta is written back here.
            item.setItemMeta(meta);
        }

        for (Player target : targets) {
            // Each player gets a clone, so the added stacks are not shared between inventories.
            // A stack that does not fit is dropped at the player's feet instead of being lost.
            target.getInventory().addItem(item.clone())
                    .values().forEach(left -> target.getWorld().dropItem(target.getLocation(), left));
            // The name is shown in lower case with spaces, e.g. DIAMOND_SWORD becomes diamond
            // sword.
            target.sendMessage("§aReceived custom " + material.name().toLowerCase().replace("_", " ") + "!");
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            completions.addAll(Arrays.asList("@a", "@p", "@r", "@s"));
            for (Player p : Bukkit.getOnlinePlayers()) {
                completions.add(p.getName());
            }
        } else if (args.length == 2) {
            completions.addAll(Arrays.asList("sword", "pickaxe", "axe", "shovel", "hoe", "spear", "mace"));
        } else if (args.length == 3) {
            completions.addAll(Arrays.asList("wooden", "stone", "iron", "golden", "diamond", "netherite", "none"));
        } else if (args.length >= 4) {
            String currentArg = args[args.length - 1];
            if (!currentArg.contains(":")) {
                // Without a colon yet, every registered enchantment key is offered with a trailing
                // colon so the level can follow.
                for (Enchantment enchant : Registry.ENCHANTMENT) {
                    completions.add(enchant.getKey().getKey() + ":");
                }
            } else {
                // split with limit -1 keeps the empty tail, and element 0 is the name before the
                // first colon, e.g. sharpness: yields sharpness:1 to sharpness:5.
                String prefix = currentArg.split(":", -1)[0];
                completions.add(prefix + ":1");
                completions.add(prefix + ":2");
                completions.add(prefix + ":3");
                completions.add(prefix + ":4");
                completions.add(prefix + ":5");
            }
        }

        // Filtering is case-insensitive against the argument being typed, so an empty last
        // argument keeps every suggestion.
        String lastArg = args[args.length - 1].toLowerCase();
        return completions.stream()
                .filter(s -> s.toLowerCase().startsWith(lastArg))
                .toList();
    }
}
