/*
 * Pairs a Bukkit item stack with an inventory click handler and an optional string animation. The
 * of factories take the handler directly, and the empty factories supply one that ignores the
 * event. run forwards a click event to the stored handler.
 */
package io.github.ralvatix.layer.api.v7.builders.menu;

import io.github.ralvatix.layer.api.v7.builders.menu.animate.XameStringAnimation;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class XClickableItem {
	private ItemStack item;
	private XameStringAnimation animation;
	private Consumer<InventoryClickEvent> consumer;

	private XClickableItem(ItemStack item, XameStringAnimation animation, Consumer<InventoryClickEvent> consumer) {
		this.item = item;
		this.animation = animation;
		this.consumer = consumer;
	}

	/**
	 * Leaves the animation null, so getAnimation returns null for items built without one.
	 */
	private XClickableItem(ItemStack item, Consumer<InventoryClickEvent> consumer) {
		this(item, null, consumer);
	}

	public XameStringAnimation getAnimation() {
		return animation;
	}

	/**
	 * Assumes a handler was supplied, because the factories pass it through without checking it.
	 */
	public void run(InventoryClickEvent event) {
		this.consumer.accept(event);
	}

	public static XClickableItem empty(ItemStack item) {
		return XClickableItem.of(item, event -> {
		});
	}

	public static XClickableItem empty(ItemStack item, XameStringAnimation animation) {
		return XClickableItem.of(item, animation, event -> {
		});
	}

	public static XClickableItem of(ItemStack item, Consumer<InventoryClickEvent> consumer) {
		return new XClickableItem(item, consumer);
	}

	public static XClickableItem of(ItemStack item, XameStringAnimation animation,
	                                Consumer<InventoryClickEvent> consumer) {
		return new XClickableItem(item, animation, consumer);
	}

	public Consumer<InventoryClickEvent> getConsumer() {
		return consumer;
	}

	public ItemStack getItem() {
		return item;
	}

}
