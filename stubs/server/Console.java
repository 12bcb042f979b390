// Stand-in for the server: loads the plugin from plugin.yml, as a server does, and runs the lines typed
// on its console as the console's commands.
package server;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A server console with the named players online. Each line is a command run as the console;
 * "tab " before a line prints the completions for its last argument instead.
 */
public final class Console implements CommandSender {

    private final PrintStream out;
    private JavaPlugin plugin;

    public Console(PrintStream out, String... playerNames) {
        this.out = out;
        Bukkit.setOnlinePlayers(Arrays.stream(playerNames).<Player>map(OnlinePlayer::new).toList());
    }

    /** Starts with the players named by the arguments and runs standard input until it ends. */
    public static void main(String[] args) throws Exception {
        Console console = new Console(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8), args);
        JavaPlugin plugin = console.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                console.dispatch(line);
            }
        }
        plugin.onDisable();
    }

    /** Reads plugin.yml, creates its main class, hands it the commands declared there and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(((Map<String, Object>) description.get("commands")).keySet());
        plugin.getLogger().setUseParentHandlers(false);
        plugin.getLogger().addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + description.get("name") + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin.onEnable();
        return plugin;
    }

    /** Runs one console line, split on single spaces as the server splits it. */
    public void dispatch(String line) {
        boolean tab = line.startsWith("tab ");
        String[] words = (tab ? line.substring(4) : line).split(" ", tab ? -1 : 0);
        PluginCommand command = plugin.getCommand(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            out.println("Unknown command: " + words[0]);
        } else if (tab) {
            out.println(command.tabComplete(this, words[0], args));
        } else {
            command.execute(this, words[0], args);
        }
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    /**
     * An online player, whose messages and received items print on the console.
     */
    public final class OnlinePlayer implements Player, PlayerInventory {

        public final List<ItemStack> items = new ArrayList<>();
        private final String name;

        OnlinePlayer(String name) {
            this.name = name;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public String getName() {
            return name;
        }

        /** The stand-in has no world: its inventories never fill, so nothing is dropped. */
        @Override
        public Location getLocation() {
            throw new UnsupportedOperationException("The stand-in server has no world.");
        }

        @Override
        public World getWorld() {
            throw new UnsupportedOperationException("The stand-in server has no world.");
        }

        @Override
        public PlayerInventory getInventory() {
            return this;
        }

        @Override
        public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
            for (ItemStack item : stacks) {
                // Keeps the very stack passed in, whereas a server's inventory stores a copy.
                items.add(item);
                Map<String, Integer> enchants = new LinkedHashMap<>();
                item.getEnchantments().forEach((enchantment, level) -> enchants.put(enchantment.getKey().getKey(), level));
                out.println("[" + name + "] + " + item.getType() + " " + enchants);
            }
            // There are never leftovers, because this inventory has no size limit, unlike a
            // player's.
            return new HashMap<>();
        }
    }
}
