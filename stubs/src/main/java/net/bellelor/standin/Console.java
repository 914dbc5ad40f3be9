// Stand-in for the server's console: plays one player from typed lines.
package net.bellelor.standin;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.NoSuchElementException;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.util.Vector;

public final class Console {
    private final Server server = new Server();
    private final PluginManager events = server.getPluginManager();
    private final Player player;
    private boolean sneaking;

    private Console(String name) {
        player = new Player(name, new Location(new World(), 0, 64, 0, 0, 0));
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Console console = new Console(args.length > 0 ? args[0] : "Steve");
        console.server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                console.act(line.trim());
            } catch (IllegalArgumentException | IndexOutOfBoundsException | NoSuchElementException e) {
                System.out.println("Lines: /CMD ARGS, console CMD ARGS, give MATERIAL [N], hold MATERIAL, click MATERIAL,"
                        + " sneak, jump, turn DEGREES, walk BLOCKS, drop, kill, look");
            }
        }
        console.server.shutdown();
    }

    private void act(String line) {
        String[] words = line.split("\\s+");
        PlayerInventory inventory = player.getInventory();
        Location from = player.getLocation(), to = player.getLocation();
        switch (words[0]) {
            case "console" -> command(message -> System.out.println("[console] " + message), line.substring(8));
            case "give" -> inventory.addItem(new ItemStack(Material.valueOf(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
            case "hold" -> {
                int slot = inventory.first(Material.valueOf(words[1]));
                if (slot < 0) {
                    throw new IllegalArgumentException("no " + words[1]);
                }
                inventory.setHeldItemSlot(slot);
            }
            case "click" -> events.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, new Block(Material.valueOf(words[1]))));
            case "sneak" -> events.callEvent(new PlayerToggleSneakEvent(player, sneaking = !sneaking));
            case "jump" -> {
                player.setVelocity(new Vector(0, 0.42, 0));
                move(from, to);
                player.setVelocity(new Vector(0, 0, 0));
            }
            case "turn" -> {
                to.setYaw(from.getYaw() + Float.parseFloat(words[1]));
                move(from, to);
            }
            case "walk" -> move(from, to.add(from.getDirection().multiply(Double.parseDouble(words[1]))));
            case "drop" -> {
                ItemStack hand = inventory.getItemInMainHand(), one = hand.clone();
                if (hand.getType() == Material.AIR) {
                    throw new IllegalArgumentException("empty hand");
                }
                one.setAmount(1);
                hand.setAmount(hand.getAmount() - 1);
                events.callEvent(new PlayerDropItemEvent(player, player.getWorld().dropItem(from, one)));
            }
            case "kill" -> {
                Rabbit rabbit = player.getWorld().getEntities().stream().filter(Rabbit.class::isInstance)
                        .map(Rabbit.class::cast).findFirst().orElseThrow();
                rabbit.setHealth(0);
                rabbit.setKiller(player);
                // The rabbit leaves the entity list before its death event fires, whereas in the
                // game it stays in the world during the event.
                rabbit.remove();
                events.callEvent(new EntityDeathEvent(rabbit));
            }
            case "look" -> {
                System.out.println(player.getName() + " at " + from + " effects " + player.getActivePotionEffects()
                        + " bed spawn " + player.getBedSpawnLocation());
                ItemStack[] contents = inventory.getContents();
                for (int slot = 0; slot < contents.length; slot++) {
                    if (contents[slot] != null) {
                        System.out.println("  slot " + slot + ": " + contents[slot]);
                    }
                }
                player.getWorld().getEntities().forEach(entity -> System.out.println("  " + entity));
            }
            default -> {
                if (!line.startsWith("/")) {
                    throw new IllegalArgumentException(line);
                }
                command(player, line.substring(1));
            }
        }
    }

    private void command(CommandSender sender, String commandLine) {
        if (!server.dispatchCommand(sender, commandLine)) {
            System.out.println("Unknown command: " + commandLine.trim().split("\\s+")[0]);
        }
    }

    private void move(Location from, Location to) {
        events.callEvent(new PlayerMoveEvent(player, from, to));
        player.teleport(to);
    }
}
