// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * Something in the world that a selector can match.
 */
public interface Entity extends CommandSender {

    Location getLocation();

    World getWorld();
}
