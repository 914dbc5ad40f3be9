// Stand-in for the server API.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private String name;

    public final void init(Server server, Map<String, Object> description) {
        this.server = server;
        name = (String) description.get("name");
        ((Map<String, ?>) description.getOrDefault("commands", Map.of())).keySet()
                .forEach(command -> commands.put(command, new PluginCommand(command)));
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    /**
     * This matches the name exactly, while Bukkit lowercases it first.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
