package io.github.ralvatix.layer.api.v7.builders.menu.animate;

import org.bukkit.ChatColor;

/**
 * A text that changes: its frames are shown in turn, from the first again after the last.
 * Frames use '&' colour codes.
 */
public class XameStringAnimation {
	private final String[] frames;
	private int current = -1;

	public XameStringAnimation(String... frames) {
		this.frames = frames;
	}

	public String next() {
		current = (current + 1) % frames.length;
		return ChatColor.translateAlternateColorCodes('&', frames[current]);
	}
}
