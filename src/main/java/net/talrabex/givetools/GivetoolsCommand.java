/*
 * Gives each resolved player a preset kit of tools made from one material, enchanted by a tier
 * from 1 to 7. onCommand checks the arguments, resolves the targets, parses and range-checks the
 * tier and scans for the extra flag. It then builds every stack through createTool before any
 * player receives anything, so an invalid material gives nothing to anyone. createTool maps the
 * tier to a fixed set of enchantments, and the top tiers add enchantments chosen by the item's
 * material name.
 */
package net.talrabex.givetools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GivetoolsCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length < 3) {
            sender.sendMessage("§cUsage: /givetools <player> <material> <level> [extra]");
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
            Player targetPlayer = Bukkit.getPlayer(targetInput);
            if (targetPlayer != null) {
                targets.add(targetPlayer);
            }
        }

        if (targets.isEmpty()) {
            sender.sendMessage("§cNo players found matching: " + targetInput);
            return true;
        }

        String materialInput = args[1].toUpperCase();
        int level;
        try {
            level = Integer.parseInt(args[2]);
        } catch (NumberFormatException e) {
            sender.sendMessage("§cLevel must be a number.");
            return true;
        }

        // Tiers outside 1 to 7 are refused here, so createTool's switch only ever sees a value
        // that has a case.
        if (level < 1 || level > 7) {
            sender.sendMessage("§cLevel must be between 1 and 7.");
            return true;
        }

        boolean includeExtra = false;
        // Every argument after the tier is scanned, so extra counts in any position and any case,
        // and other words there are ignored.
        for (int i = 3; i < args.length; i++) {
            if (args[i].equalsIgnoreCase("extra")) {
                includeExtra = true;
            }
        }

        // Only the sword and the spear are built as weapons, taking Sharpness where the others
        // take Efficiency.
        ItemStack sword = createTool(materialInput + "_SWORD", level, true);
        ItemStack axe = createTool(materialInput + "_AXE", level, false);
        ItemStack pickaxe = createTool(materialInput + "_PICKAXE", level, false);

        if (includeExtra) {
            ItemStack hoe = createTool(materialInput + "_HOE", level, false);
            ItemStack shovel = createTool(materialInput + "_SHOVEL", level, false);
            ItemStack spear = createTool(materialInput + "_SPEAR", level, true);

            // The spear is left out of this check, so a material with no spear still yields the
            // other five tools.
            if (sword == null || axe == null || pickaxe == null || hoe == null || shovel == null) {
                sender.sendMessage(ChatColor.RED + "Invalid tool material!");
                return true;
            }

            for (Player target : targets) {
                // Stacks that do not fit are dropped at the player's feet instead of being lost.
                target.getInventory().addItem(sword.clone(), pickaxe.clone(), axe.clone(), hoe.clone(), shovel.clone())
                        .values().forEach(left -> target.getWorld().dropItem(target.getLocation(), left));
                // A null spear is skipped; when present it is added in its own call after the
                // other five.
                if (spear != null) target.getInventory().addItem(spear.clone())
                        .values().forEach(left -> target.getWorld().dropItem(target.getLocation(), left));
                target.sendMessage("§aReceived Level " + level + " " + materialInput.toLowerCase() + " tools with extra tools!");
            }
        } else {
            if (sword == null || axe == null || pickaxe == null) {
                sender.sendMessage(ChatColor.RED + "Invalid tool material!");
                return true;
            }

            for (Player target : targets) {
                // Items go in as sword, pickaxe, axe; clones keep each player's stacks separate,
                // and anything that does not fit is dropped at the player's feet.
                target.getInventory().addItem(sword.clone(), pickaxe.clone(), axe.clone())
                        .values().forEach(left -> target.getWorld().dropItem(target.getLocation(), left));
                target.sendMessage("§aReceived Level " + level + " " + materialInput.toLowerCase() + " tools!");
            }
        }
        return true;
    }

    /**
     * Builds one enchanted stack for an exact Material constant name, or returns null when no such
     * constant exists; isWeapon picks Sharpness or Efficiency as the main enchantment. All
     * enchantments are added with the unsafe flag, so levels above vanilla limits, such as
     * Sharpness 6, are kept.
     */
    private ItemStack createTool(String materialName, int level, boolean isWeapon) {
        Material material;
        try {
            material = Material.valueOf(materialName);
        } catch (IllegalArgumentException e) {
            return null;
        }

        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;

        String name = material.name();
        Enchantment mainEnchant = isWeapon ? Enchantment.SHARPNESS : Enchantment.EFFICIENCY;

        // Tier table, main/Unbreaking: 1 none, 2 1/1, 3 2/2, 4 3/3, 5 4/3, 6 5/3, 7 6/5; Mending 1
        // is added from tier 5 up.
        switch (level) {
            case 1 -> {}
            case 2 -> { meta.addEnchant(mainEnchant, 1, true); meta.addEnchant(Enchantment.UNBREAKING, 1, true); }
            case 3 -> { meta.addEnchant(mainEnchant, 2, true); meta.addEnchant(Enchantment.UNBREAKING, 2, true); }
            case 4 -> { meta.addEnchant(mainEnchant, 3, true); meta.addEnchant(Enchantment.UNBREAKING, 3, true); }
            case 5 -> { meta.addEnchant(mainEnchant, 4, true); meta.addEnchant(Enchantment.UNBREAKING, 3, true); meta.addEnchant(Enchantment.MENDING, 1, true); }
            case 6, 7 -> {
                int mainLevel = (level == 6) ? 5 : 6;
                int unbLevel = (level == 6) ? 3 : 5;
                meta.addEnchant(mainEnchant, mainLevel, true);
                meta.addEnchant(Enchantment.UNBREAKING, unbLevel, true);
                meta.addEnchant(Enchantment.MENDING, 1, true);
                
                // "PICKAXE" also contains "AXE", so pickaxes take the axe branch without Fire Aspect
                if (name.contains("SWORD")) {
                    meta.addEnchant(Enchantment.FIRE_ASPECT, 2, true);
                    meta.addEnchant(Enchantment.LOOTING, 3, true);
                    meta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
                    meta.addEnchant(Enchantment.KNOCKBACK, 1, true);
                } else if (name.contains("AXE")) {
                    meta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
                    if (!name.contains("PICKAXE")) meta.addEnchant(Enchantment.FIRE_ASPECT, 2, true);
                } else if (name.contains("PICKAXE")) {
                    meta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
                } else if (name.contains("SHOVEL")) {
                    meta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
                } else if (name.contains("HOE")) {
                    meta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
                } else if (name.contains("SPEAR")) {
                    meta.addEnchant(Enchantment.FIRE_ASPECT, 2, true);
                    meta.addEnchant(Enchantment.LOOTING, 3, true);
                    meta.addEnchant(Enchantment.KNOCKBACK, 1, true);
                    // LUNGE is looked up reflectively as it may not exist in the running API
                    try { 
                        // getField reads the public static field with a null receiver; a missing
                        // field or a value that is not an Enchantment leaves the spear without it.
                        if (Enchantment.class.getField("LUNGE").get(null) instanceof Enchantment lunge) meta.addEnchant(lunge, 3, true);
                    } catch (Exception ignored) {} 
                }
            }
        }
        // Writing the meta back is what attaches the enchantments, since getItemMeta works on a
        // copy.
        item.setItemMeta(meta);
        return item;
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
            completions.addAll(Arrays.asList("wooden", "stone", "iron", "golden", "diamond", "netherite"));
        } else if (args.length == 3) {
            completions.addAll(Arrays.asList("1", "2", "3", "4", "5", "6", "7"));
        } else if (args.length >= 4) {
            // Suggests the "extra" modifier if it wasn't already typed
            if (!args[args.length - 1].equalsIgnoreCase("extra")) {
                completions.add("extra");
            }
        }

        // Filter suggestions based on what the user is currently typing
        String lastArg = args[args.length - 1].toLowerCase();
        return completions.stream()
                .filter(s -> s.toLowerCase().startsWith(lastArg))
                .toList();
    }
}
