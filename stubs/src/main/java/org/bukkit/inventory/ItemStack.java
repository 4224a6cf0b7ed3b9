// Stand-in for the Bukkit API: a stack of one material with a data value and its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {
    private final Material type;
    private final int amount;
    private final short durability;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public MaterialData getData() {
        return new MaterialData(type, (byte) durability);
    }

    /** A copy of the meta: changes show only after setItemMeta. */
    public ItemMeta getItemMeta() {
        // Never null here; Bukkit gives null for air.
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? new ItemMeta() : itemMeta.clone();
        // Always true here, even where Bukkit would reject the meta and return false.
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.meta = meta.clone();
        return copy;
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (durability != 0 ? ":" + durability : "")
                + (meta.getDisplayName() != null ? ", name=" + meta.getDisplayName() : "")
                + (meta.getLore() != null && !meta.getLore().isEmpty() ? ", lore=" + meta.getLore() : "") + "}";
    }
}
