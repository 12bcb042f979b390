// Stand-in for the Bukkit API: the base class of a plugin, given its commands by the stand-in server.
package org.bukkit.plugin.java;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;

/**
 * The base class of a plugin's main class.
 */
public abstract class JavaPlugin {

    /**
     * Bukkit's plugin logger prefixes the plugin name, but this one doesn't.
     */
    private final Logger logger = Logger.getAnonymousLogger();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the stand-in server with the command names that plugin.yml declares. */
    public final void init(Collection<String> commandNames) {
        for (String name : commandNames) {
            commands.put(name, new PluginCommand(name));
        }
    }

    public Logger getLogger() {
        return logger;
    }

    /** Returns null for a name that plugin.yml does not declare. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
