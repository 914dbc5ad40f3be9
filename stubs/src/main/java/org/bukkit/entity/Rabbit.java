// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Rabbit extends LivingEntity {
    public enum Type { BROWN, THE_KILLER_BUNNY, WHITE }

    private Type rabbitType = Type.BROWN;
    private LivingEntity target;

    public Rabbit(Location location) {
        super(EntityType.RABBIT, location);
    }

    public Type getRabbitType() {
        return rabbitType;
    }

    /**
     * Only stores the type; in the game the killer type also makes the rabbit hostile.
     */
    public void setRabbitType(Type rabbitType) {
        this.rabbitType = rabbitType;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    @Override
    public String toString() {
        return rabbitType + " " + super.toString() + (target instanceof Player player ? " targets " + player.getName() : "");
    }
}
