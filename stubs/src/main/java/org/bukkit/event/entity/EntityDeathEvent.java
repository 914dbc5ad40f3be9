// Stand-in for the server API.
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

/**
 * Carries no drops or experience, unlike Bukkit's event.
 */
public record EntityDeathEvent(LivingEntity getEntity) {
    public EntityType getEntityType() {
        return getEntity.getType();
    }
}
