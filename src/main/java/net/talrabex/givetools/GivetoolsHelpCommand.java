/*
 * Prints a fixed help page for the givetools command as colored chat lines, whatever arguments are
 * given, and offers no tab completions.
 */
package net.talrabex.givetools;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class GivetoolsHelpCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Lines use § color codes, e.g. §e yellow headings, §b aqua section titles and §7 gray
        // text, and the empty strings send blank spacer lines.
        sender.sendMessage("§e--------- §bGiveTools Help §e---------");
        sender.sendMessage("§bCommand Format:");
        sender.sendMessage("§7/givetools <player> <material> <level> [extra]");
        sender.sendMessage("");
        sender.sendMessage("§bArguments:");
        sender.sendMessage("§e<player> §7- A player name or selectors like §f@a§7, §f@p§7, etc.");
        sender.sendMessage("§e<material> §7- §fwooden§7, §fstone§7, §firon§7, §fdiamond§7, §fnetherite§7, etc.");
        sender.sendMessage("§e<level> §7- Tool tier from §f1 to 7§7.");
        sender.sendMessage("");
        sender.sendMessage("§bLevel Mechanics:");
        sender.sendMessage("§eLevels 1-5 §7- Base tools (Sword, Pickaxe, Axe) with core enchants scaling up.");
        sender.sendMessage("§eLevels 6-7 §7- Maxed enchants (Sharpness/Efficiency, Silk Touch over Fortune, Fire Aspect, Knockback 1, etc.).");
        sender.sendMessage("");
        sender.sendMessage("§bOptional Modifiers:");
        sender.sendMessage("§e[extra] §7- Expands the drop to include a Hoe, Shovel, and Spear alongside the base tools.");
        sender.sendMessage("§e---------------------------------");
        // Always true, so Bukkit never adds its own usage message.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // An empty list shows no suggestions; returning null instead would make Bukkit fall back
        // to online player names.
        return new ArrayList<>();
    }
}
