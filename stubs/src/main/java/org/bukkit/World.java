// Stand-in for the server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Rabbit;
import org.bukkit.inventory.ItemStack;

public class World {
    private final List<Entity> entities = new ArrayList<>();
    public final List<Location> lightning = new ArrayList<>();

    public List<Entity> getEntities() {
        return entities;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        // Only rabbits spawn here, while Bukkit spawns any spawnable type.
        if (type != EntityType.RABBIT) {
            throw new IllegalArgumentException("cannot spawn " + type);
        }
        Entity entity = new Rabbit(location.clone());
        entities.add(entity);
        return entity;
    }

    public Item dropItem(Location location, ItemStack item) {
        Item drop = new Item(location.clone(), item);
        entities.add(drop);
        return drop;
    }

    /**
     * Adds no lightning entity, unlike Bukkit.
     */
    public void strikeLightning(Location location) {
        lightning.add(location.clone());
        System.out.println("Lightning strikes at " + location);
    }
}
