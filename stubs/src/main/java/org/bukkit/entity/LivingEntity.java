// Stand-in for the server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
    private final List<PotionEffect> effects = new ArrayList<>();
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private double health = 20;
    private boolean removeWhenFarAway = true;
    private Player killer;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    public List<PotionEffect> getActivePotionEffects() {
        return effects;
    }

    /**
     * Effects of one type pile up here, while Bukkit keeps one per type.
     */
    public void addPotionEffect(PotionEffect effect) {
        effects.add(effect);
    }

    /**
     * Ignores which attribute is asked for and gives max health, unlike Bukkit.
     */
    public AttributeInstance getAttribute(Attribute attribute) {
        return maxHealth;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public void setRemoveWhenFarAway(boolean removeWhenFarAway) {
        this.removeWhenFarAway = removeWhenFarAway;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    @Override
    public String toString() {
        return super.toString() + " health " + health + "/" + maxHealth.getValue() + (removeWhenFarAway ? "" : " kept") + " effects " + effects;
    }
}
