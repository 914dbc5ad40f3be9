// Stand-in for the server API.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private String displayName = "";

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns the live map, while Bukkit's is a copy.
     */
    public Map<Enchantment, Integer> getEnchants() {
        return enchants;
    }

    /**
     * Always stores the level and returns true, unlike Bukkit's level checks.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchants.put(enchantment, level);
        return true;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.enchants.putAll(enchants);
        return copy;
    }

    @Override
    public String toString() {
        return (displayName.isEmpty() ? "" : " \"" + displayName + "\"") + (enchants.isEmpty() ? "" : " " + enchants);
    }
}
