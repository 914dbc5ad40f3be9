// Stand-in for the server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
    /**
     * These recording lists have no Bukkit counterpart; each send method appends to one before
     * printing.
     */
    public final List<String> messages = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<BaseComponent> components = new ArrayList<>();
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Spigot spigot = new Spigot();
    private Location bedSpawnLocation;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    public class Spigot {
        public void sendMessage(BaseComponent component) {
            components.add(component);
            print("", component.toPlainText());
        }
    }

    private void print(String kind, String text) {
        System.out.println("[" + name + "] " + kind + ChatColor.stripColor(text));
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        print("", message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        titles.add(title);
        print("title: ", title + " " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
        print("hears ", sound.toString());
    }

    public Spigot spigot() {
        return spigot;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getBedSpawnLocation() {
        return bedSpawnLocation;
    }

    /**
     * A null location throws here, while Bukkit takes null to clear the spawn.
     */
    public void setBedSpawnLocation(Location location, boolean force) {
        bedSpawnLocation = location.clone();
        print("bed spawn set to ", location.toString());
    }
}
