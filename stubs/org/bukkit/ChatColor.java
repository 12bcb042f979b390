// Stand-in for the Bukkit API: the chat colours the plugin uses.
package org.bukkit;

/**
 * A chat colour, printed as its § code.
 */
public enum ChatColor {
    /**
     * Only RED here; Bukkit has every colour.
     */
    RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
