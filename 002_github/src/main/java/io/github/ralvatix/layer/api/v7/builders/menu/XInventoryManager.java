package io.github.ralvatix.layer.api.v7.builders.menu;

import io.github.ralvatix.layer.XPlugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Joins layer menus to the server: while a player has one open, a click runs the clickable item of
 * that slot and is cancelled, and animated items change every few ticks.
 */
public class XInventoryManager implements Listener {
	/** Ticks between two frames of an animation. */
	private static final long ANIMATION_PERIOD = 10;

	private final XPlugin plugin;
	private final Map<HumanEntity, XMenu> openMenus = new HashMap<>();
	private final Map<HumanEntity, Inventory> openInventories = new HashMap<>();

	public XInventoryManager(XPlugin plugin) {
		this.plugin = plugin;
	}

	public void init() {
		Bukkit.getPluginManager().registerEvents(this, plugin);
		Bukkit.getScheduler().runTaskTimer(plugin, this::animate, ANIMATION_PERIOD, ANIMATION_PERIOD);
	}

	public void open(Player player, XMenu menu) {
		Inventory inventory = Bukkit.createInventory(null, menu.getSize(), menu.getTitle());
		for (int slot = 0; slot < menu.getSize(); slot++) {
			if (menu.get(slot) != null) {
				inventory.setItem(slot, menu.get(slot).getItem());
			}
		}
		openMenus.put(player, menu);
		openInventories.put(player, inventory);
		player.openInventory(inventory);
	}

	/** The menu that the player still has open, or null. */
	private XMenu openMenu(HumanEntity player) {
		InventoryView view = player.getOpenInventory();
		if (view == null || view.getTopInventory() != openInventories.get(player)) {
			openMenus.remove(player);
			openInventories.remove(player);
			return null;
		}
		return openMenus.get(player);
	}

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		XMenu menu = openMenu(event.getWhoClicked());
		if (menu == null) {
			return;
		}
		event.setCancelled(true);
		if (event.getSlot() >= 0 && event.getSlot() < menu.getSize() && menu.get(event.getSlot()) != null) {
			menu.get(event.getSlot()).run(event);
		}
	}

	private void animate() {
		for (HumanEntity player : openMenus.keySet().toArray(new HumanEntity[0])) {
			XMenu menu = openMenu(player);
			if (menu != null) {
				menu.update(openInventories.get(player));
			}
		}
	}
}
