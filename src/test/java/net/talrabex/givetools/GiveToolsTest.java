/*
 * Boots the plugin through the stub Console with Steve and Alex online and checks its commands by
 * the exact text they print. The console, the plugin's logger, each player's messages and each
 * item a player receives all print into one UTF-8 buffer, so a test reads what a command did as
 * one string. run resets that buffer, splits a line and calls the command's executor, while tab
 * calls its tab completer instead. Each OnlinePlayer also keeps the ItemStacks it received in its
 * items list, which the tests use to count items and to check that two players get separate stack
 * objects.
 */
package net.talrabex.givetools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.Console;

/**
 * Loads the plugin as the server does, with Steve and Alex online, and runs its commands.
 */
class GiveToolsTest {

    /**
     * Printed text is encoded as UTF-8 and decoded the same way, so the two-byte § colour codes
     * compare correctly.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh buffer and newly
     * registered players with empty item lists.
     */
    private final Console console = new Console(new PrintStream(output, true, StandardCharsets.UTF_8), "Steve", "Alex");
    private JavaPlugin plugin;
    private Console.OnlinePlayer steve;
    private Console.OnlinePlayer alex;

    @BeforeEach
    void load() throws ReflectiveOperationException {
        // Enabling the plugin here logs its enable line into the buffer before any test body runs;
        // logsEnableAndDisable reads it without a reset.
        plugin = console.load();
        // The cast holds because Console registers OnlinePlayer objects as the online players; the
        // lookup ignores case.
        steve = (Console.OnlinePlayer) Bukkit.getPlayer("Steve");
        alex = (Console.OnlinePlayer) Bukkit.getPlayer("Alex");
    }

    /** Runs a command line as the sender and returns what was printed. */
    private String run(CommandSender sender, String line) {
        // Without this reset the enable line and earlier commands' output would prefix the result.
        output.reset();
        // Splitting with limit 0 drops trailing empty words, as Console.dispatch does for
        // commands.
        String[] words = line.split(" ");
        // A name that plugin.yml does not declare makes getCommand return null, and this line
        // throws NullPointerException.
        plugin.getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return output.toString(StandardCharsets.UTF_8);
    }

    /**
     * Completions are asked as the console; limit -1 keeps a trailing empty word, so "givetools "
     * gives args [""] and asks for the first argument.
     */
    private List<String> tab(String line) {
        String[] words = line.split(" ", -1);
        return plugin.getCommand(words[0]).tabComplete(console, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Test
    void logsEnableAndDisable() {
        assertEquals("[GiveTools] GiveTools has been enabled!\n", output.toString(StandardCharsets.UTF_8));
        output.reset();
        plugin.onDisable();
        assertEquals("[GiveTools] GiveTools has been disabled!\n", output.toString(StandardCharsets.UTF_8));
    }

    @Test
    void givetoolsGivesEachPlayerTheirOwnSet() {
        String steveSet = """
                [Steve] + NETHERITE_SWORD {sharpness=6, unbreaking=5, mending=1, fire_aspect=2, looting=3, sweeping_edge=3, knockback=1}
                [Steve] + NETHERITE_PICKAXE {efficiency=6, unbreaking=5, mending=1, silk_touch=1}
                [Steve] + NETHERITE_AXE {efficiency=6, unbreaking=5, mending=1, silk_touch=1, fire_aspect=2}
                [Steve] + NETHERITE_HOE {efficiency=6, unbreaking=5, mending=1, silk_touch=1}
                [Steve] + NETHERITE_SHOVEL {efficiency=6, unbreaking=5, mending=1, silk_touch=1}
                [Steve] + NETHERITE_SPEAR {sharpness=6, unbreaking=5, mending=1, fire_aspect=2, looting=3, knockback=1, lunge=3}
                [Steve] §aReceived Level 7 netherite tools with extra tools!
                """;
        // @a selects both players in online order, Steve then Alex, so Alex's lines are Steve's
        // with the name replaced.
        assertEquals(steveSet + steveSet.replace("Steve", "Alex"), run(console, "givetools @a netherite 7 extra"));
        // Each player must hold its own stack object, not one shared between them.
        assertNotSame(steve.items.get(0), alex.items.get(0));
    }

    @Test
    void givetoolsTiers() {
        assertEquals("""
                [Steve] + IRON_SWORD {}
                [Steve] + IRON_PICKAXE {}
                [Steve] + IRON_AXE {}
                [Steve] §aReceived Level 1 iron tools!
                """, run(console, "givetools Steve iron 1"));
        assertEquals("""
                [Steve] + IRON_SWORD {sharpness=3, unbreaking=3}
                [Steve] + IRON_PICKAXE {efficiency=3, unbreaking=3}
                [Steve] + IRON_AXE {efficiency=3, unbreaking=3}
                [Steve] §aReceived Level 4 iron tools!
                """, run(console, "givetools Steve iron 4"));
        // Only the sword line is checked; level 5 is where mending first appears.
        assertTrue(run(console, "givetools Steve iron 5").contains("[Steve] + IRON_SWORD {sharpness=4, unbreaking=3, mending=1}\n"));
        // The extra set is expected here even though the fourth argument is "more" and "EXTRA" is
        // upper case.
        assertEquals("""
                [Steve] + STONE_SWORD {sharpness=5, unbreaking=3, mending=1, fire_aspect=2, looting=3, sweeping_edge=3, knockback=1}
                [Steve] + STONE_PICKAXE {efficiency=5, unbreaking=3, mending=1, silk_touch=1}
                [Steve] + STONE_AXE {efficiency=5, unbreaking=3, mending=1, silk_touch=1, fire_aspect=2}
                [Steve] + STONE_HOE {efficiency=5, unbreaking=3, mending=1, silk_touch=1}
                [Steve] + STONE_SHOVEL {efficiency=5, unbreaking=3, mending=1, silk_touch=1}
                [Steve] + STONE_SPEAR {sharpness=5, unbreaking=3, mending=1, fire_aspect=2, looting=3, knockback=1, lunge=3}
                [Steve] §aReceived Level 6 stone tools with extra tools!
                """, run(console, "givetools Steve stone 6 more EXTRA"));
    }

    @Test
    void givetoolsWithoutExtraGivesCopiesToTheSelected() {
        // With Steve as sender, @s selects only him, so Alex gets nothing.
        run(steve, "givetools @s wooden 1");
        assertEquals(3, steve.items.size());
        assertTrue(alex.items.isEmpty());
        run(console, "givetools @a wooden 1");
        // Steve's fourth item is the first one from this second command; it must not be the same
        // object as Alex's first.
        assertNotSame(steve.items.get(3), alex.items.get(0));
    }

    @Test
    void givetoolsErrorsGiveNothing() {
        assertEquals("§cUsage: /givetools <player> <material> <level> [extra]\n", run(console, "givetools Steve iron"));
        // The stub Bukkit throws IllegalArgumentException for @x, which the command must report as
        // a selector error.
        assertEquals("§cInvalid selector syntax.\n", run(console, "givetools @x iron 1"));
        assertEquals("§cNo players found matching: Herobrine\n", run(console, "givetools Herobrine iron 1"));
        assertEquals("§cLevel must be a number.\n", run(console, "givetools Steve iron one"));
        assertEquals("§cLevel must be between 1 and 7.\n", run(console, "givetools Steve iron 8"));
        assertEquals("§cInvalid tool material!\n", run(console, "givetools Steve gold 1"));
        assertEquals("§cInvalid tool material!\n", run(console, "givetools Steve gold 1 extra"));
        // None of the failing commands above may deliver any item.
        assertTrue(steve.items.isEmpty() && alex.items.isEmpty());
    }

    @Test
    void givetoolGivesOneItemWithAnyEnchantments() {
        // density is not among the stub's enchantments, so it is reported to the sender before any
        // item is given.
        assertEquals("""
                §cEnchantment not found: density
                [Steve] + MACE {mending=5}
                [Steve] §aReceived custom mace!
                [Alex] + MACE {mending=5}
                [Alex] §aReceived custom mace!
                """, run(console, "givetool @a mace none mending:5 density:3"));
        assertNotSame(steve.items.get(0), alex.items.get(0));
    }

    @Test
    void givetoolReportsBadPairsAndAppliesTheRest() {
        // Each bad pair is reported and skipped: no colon, three parts, a non-numeric level, and
        // sharp!, which NamespacedKey.minecraft rejects; KNOCKBACK is matched ignoring case and
        // keeps its level of -1.
        assertEquals("""
                §cInvalid format for: sharpness. Use enchant_name:level
                §cInvalid format for: a:b:c. Use enchant_name:level
                §cInvalid level for: looting
                §cEnchantment not found: sharp!
                [Steve] + DIAMOND_SWORD {sharpness=10, knockback=-1}
                [Steve] §aReceived custom diamond sword!
                """, run(console, "givetool Steve SWORD Diamond sharpness sharpness:10 a:b:c looting:x KNOCKBACK:-1 sharp!:2"));
    }

    @Test
    void givetoolErrorsGiveNothing() {
        assertEquals("§cUsage: /givetool <player> <type> <material> [enchant:level] [enchant:level]...\n",
                run(console, "givetool Steve sword"));
        assertEquals("§cInvalid selector syntax.\n", run(console, "givetool @x sword iron"));
        // The console is not a Player, so @s selects nobody.
        assertEquals("§cNo players found matching: @s\n", run(console, "givetool @s sword iron"));
        assertEquals("§cInvalid item combination: GOLD_SWORD\n", run(console, "givetool Steve sword gold sharpness:1"));
        assertTrue(steve.items.isEmpty() && alex.items.isEmpty());
    }

    @Test
    void givetoolshelpPrintsHelpAndCompletesNothing() {
        String help = run(steve, "givetoolshelp");
        assertTrue(help.startsWith("[Steve] §e--------- §bGiveTools Help §e---------\n"));
        // The header plus fifteen further lines, each prefixed with the sender's name.
        assertEquals(16, help.lines().count());
        assertEquals(List.of(), tab("givetoolshelp "));
    }

    @Test
    void givetoolsCompletes() {
        // Selectors come first, then online player names in order.
        assertEquals(List.of("@a", "@p", "@r", "@s", "Steve", "Alex"), tab("givetools "));
        // Prefixes match ignoring case, so "S" offers only stone.
        assertEquals(List.of("stone"), tab("givetools Steve S"));
        assertEquals(List.of("1", "2", "3", "4", "5", "6", "7"), tab("givetools Steve stone "));
        assertEquals(List.of("extra"), tab("givetools Steve stone 7 "));
        assertEquals(List.of(), tab("givetools Steve stone 7 extra"));
    }

    @Test
    void givetoolCompletes() {
        assertEquals(List.of("sword", "shovel", "spear"), tab("givetool Steve S"));
        assertEquals(List.of("netherite", "none"), tab("givetool Steve mace n"));
        // Only names starting with "s" are offered, each ending in a colon ready for a level.
        assertEquals(List.of("sharpness:", "sweeping_edge:", "silk_touch:"), tab("givetool Steve sword iron mending:1 s"));
        assertEquals(List.of("silk_touch:1", "silk_touch:2", "silk_touch:3", "silk_touch:4", "silk_touch:5"),
                tab("givetool Steve sword iron silk_touch:"));
        // An empty name before the colon still gets levels 1 to 5.
        assertEquals(List.of(":1", ":2", ":3", ":4", ":5"), tab("givetool Steve sword iron :"));
    }
}
