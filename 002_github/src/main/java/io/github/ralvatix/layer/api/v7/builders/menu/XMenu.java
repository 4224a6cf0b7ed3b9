package io.github.ralvatix.layer.api.v7.builders.menu;

import io.github.ralvatix.layer.XPlugin;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A layer menu: clickable items by slot, opened for a player through the plug-in's
 * XInventoryManager.
 */
public class XMenu {
	private final XPlugin plugin;
	private final String title;
	private final XClickableItem[] items;

	public XMenu(XPlugin plugin, String title, int rows) {
		this.plugin = plugin;
		this.title = ChatColor.translateAlternateColorCodes('&', title);
		this.items = new XClickableItem[rows * 9];
	}

	public void set(int slot, XClickableItem item) {
		items[slot] = item;
	}

	public XClickableItem get(int slot) {
		return items[slot];
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public void open(Player player) {
		plugin.getXInventoryManager().open(player, this);
	}

	/**
	 * Called on every animation step while the menu is open: each animated item shows its next
	 * frame as its name.
	 */
	protected void update(Inventory inventory) {
		for (int slot = 0; slot < items.length; slot++) {
			ItemStack stack = inventory.getItem(slot);
			if (items[slot] == null || items[slot].getAnimation() == null || stack == null) {
				continue;
			}
			ItemMeta meta = stack.getItemMeta();
			meta.setDisplayName(items[slot].getAnimation().next());
			stack.setItemMeta(meta);
			inventory.setItem(slot, stack);
		}
	}
}
