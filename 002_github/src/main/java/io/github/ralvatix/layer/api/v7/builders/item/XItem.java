/*
 * Builds Bukkit item stacks fluently: the with methods store a name, lore, amount and data value,
 * translating '&' color codes in name and lore, and forkFrom copies these values from an existing
 * stack. getNBTItem creates a new stack from the stored fields, wraps it in an NBTItem and caches
 * it. get reuses that cached wrapper and only reapplies the current name and lore to its item.
 */
package io.github.ralvatix.layer.api.v7.builders.item;

import de.tr7zw.itemnbtapi.NBTItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class XItem {
	private String name;
	private NBTItem nbtItem;
	private Material mat;
	private int amount = 1;
	private short data = 0;
	private List<String> lore = new ArrayList<>();

	private XItem(Material material) {
		amount = 1;
		data = 0;
		this.mat = material;
	}

	public static XItem of(Material material) {
		return new XItem(material);
	}

	public XItem withLore(String...lore) {
		for (String line : lore)
			this.lore.add(ChatColor.translateAlternateColorCodes('&', line));
		return this;
	}

	public XItem withName(String name) {
		this.name = ChatColor.translateAlternateColorCodes('&', name);
		return this;
	}

	/**
	 * Amount and data set after the wrapper is first cached are not picked up here; calling
	 * getNBTItem rebuilds the cache from the current fields.
	 */
	public ItemStack get() {
		if(nbtItem == null)
			nbtItem = getNBTItem();
		ItemStack item = nbtItem.getItem();
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(lore);
		item.setItemMeta(meta);

		return item;
	}

	public XItem withAmount(int amount) {
		this.amount = amount;
		return this;
	}

	/**
	 * The narrowing cast keeps only the low 16 bits, so 70000 becomes 4464.
	 */
	public XItem withData(int data) {
		this.data = (short) data;
		return this;
	}

	public XItem forkFrom(ItemStack item) {
		this.mat = item.getType();
		this.amount = item.getAmount();
		this.data = item.getData().getData();
		this.name = item.getItemMeta().getDisplayName();
		this.lore = Objects.nonNull(item.getItemMeta().getLore())?item.getItemMeta().getLore() : new ArrayList<>();
		return this;
	}

	public NBTItem getNBTItem() {
		ItemStack item = new ItemStack(this.mat, this.amount, this.data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(lore);
		item.setItemMeta(meta);
		nbtItem = new NBTItem(item);
		return nbtItem;
	}

}
