// Stand-in for the server API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];
    private int heldItemSlot;

    public ItemStack[] getContents() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null && slots[i].getAmount() <= 0) {
                slots[i] = null;
            }
        }
        return slots.clone();
    }

    public ItemStack getItemInMainHand() {
        ItemStack held = getContents()[heldItemSlot];
        return held == null ? new ItemStack(Material.AIR, 0) : held;
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }

    /**
     * Null finds an empty slot here, while Bukkit rejects null.
     */
    public int first(Material material) {
        ItemStack[] contents = getContents();
        for (int i = 0; i < contents.length; i++) {
            if ((contents[i] == null ? null : contents[i].getType()) == material) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stacks are never merged, and leftovers are dropped silently, unlike Bukkit.
     */
    public void addItem(ItemStack item) {
        int free = first(null);
        if (free >= 0) {
            slots[free] = item;
        }
    }
}
