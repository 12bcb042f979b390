/*
 * Plugin entry point that, on enable, logs a line and binds three commands, givetools,
 * givetoolshelp and givetool, each to one object acting as both executor and tab completer.
 */
package net.talrabex.givetools;

import org.bukkit.plugin.java.JavaPlugin;

public class GiveTools extends JavaPlugin {

    @Override
    public void onEnable() {
        getLogger().info("GiveTools has been enabled!");

        GivetoolsCommand givetoolsCommand = new GivetoolsCommand();
        // getCommand returns null for a name not declared in the plugin description, so each name
        // must be declared there or these calls throw.
        getCommand("givetools").setExecutor(givetoolsCommand);
        getCommand("givetools").setTabCompleter(givetoolsCommand);

        GivetoolsHelpCommand givetoolsHelpCommand = new GivetoolsHelpCommand();

        getCommand("givetoolshelp").setExecutor(givetoolsHelpCommand);
        getCommand("givetoolshelp").setTabCompleter(givetoolsHelpCommand);

        GiveCustomToolCommand giveCustomToolCommand = new GiveCustomToolCommand();
        
        getCommand("givetool").setExecutor(giveCustomToolCommand);
        getCommand("givetool").setTabCompleter(giveCustomToolCommand);

    }

    @Override
    public void onDisable() {
        getLogger().info("GiveTools has been disabled!");
    }
}
