// Stand-in for the Bukkit API: the online players of the stand-in server and their selectors.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Static access to the server: finds online players by name or by selector.
 */
public final class Bukkit {

    private static List<Player> onlinePlayers = List.of();

    private Bukkit() {
    }

    /** Set by the stand-in server when it starts. */
    public static void setOnlinePlayers(List<Player> players) {
        onlinePlayers = List.copyOf(players);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    public static Player getPlayer(String name) {
        // Whole names only, ignoring case; Bukkit also matches a name that starts with the
        // argument.
        return onlinePlayers.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** Reads @a, @e, @p, @r and @s; throws IllegalArgumentException for any other selector. */
    public static List<Entity> selectEntities(CommandSender sender, String selector) {
        List<Entity> players = new ArrayList<>(onlinePlayers);
        List<Entity> self = sender instanceof Player ? List.of((Player) sender) : List.of();
        return switch (selector) {
            case "@a", "@e" -> players;
            case "@p" -> self.isEmpty() ? players.subList(0, Math.min(1, players.size())) : self;
            case "@r" -> {
                Collections.shuffle(players);
                yield players.subList(0, Math.min(1, players.size()));
            }
            case "@s" -> self;
            default -> throw new IllegalArgumentException("Unknown selector: " + selector);
        };
    }
}
