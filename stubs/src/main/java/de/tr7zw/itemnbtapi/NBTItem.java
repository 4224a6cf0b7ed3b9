// Stand-in for Item-NBT-API (not served): wraps a copy of an item; its tags are not modelled.
package de.tr7zw.itemnbtapi;

import org.bukkit.inventory.ItemStack;

public class NBTItem {
    private final ItemStack item;

    public NBTItem(ItemStack item) {
        this.item = item.clone();
    }

    /** A copy of the wrapped item. */
    public ItemStack getItem() {
        return item.clone();
    }
}
