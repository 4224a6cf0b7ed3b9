package io.github.ralvatix.layer.api.v7.builders;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

/**
 * The layer's materials: each is a server material with its data value, and belongs to a scope
 * that groups its variants.
 */
public enum XMaterial {
	WHITE_WOOL("WOOL", Material.WOOL, 0),
	RED_WOOL("WOOL", Material.WOOL, 14),
	OAK_LOG("LOG", Material.LOG, 0),
	BIRCH_LOG("LOG", Material.LOG, 2);

	private final String scope;
	private final Material material;
	private final int data;

	XMaterial(String scope, Material material, int data) {
		this.scope = scope;
		this.material = material;
		this.data = data;
	}

	public Material getMaterial() {
		return material;
	}

	public int getData() {
		return data;
	}

	/**
	 * All materials of the scope, in declaration order; none for an unknown scope.
	 */
	public static XMaterial[] scope(String scope) {
		List<XMaterial> materials = new ArrayList<>();
		for (XMaterial material : values()) {
			if (material.scope.equalsIgnoreCase(scope)) {
				materials.add(material);
			}
		}
		return materials.toArray(new XMaterial[0]);
	}
}
