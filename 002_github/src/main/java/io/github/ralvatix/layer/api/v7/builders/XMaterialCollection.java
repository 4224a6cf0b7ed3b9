package io.github.ralvatix.layer.api.v7.builders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class XMaterialCollection {
	/**
	 * Duplicates are kept, so a material added twice is twice as likely to come from random().
	 */
	private List<XMaterial> list = new ArrayList<>();

	/**
	 * Add all the materials to this collection
	 *
	 * @param materials all the materials
	 * @return the same instance
	 */
	public XMaterialCollection add(XMaterial... materials) {
		this.list.addAll(Arrays.asList(materials));
		return this;
	}

	/**
	 * Get all the materials of this collection
	 *
	 * @return all the materials
	 */
	public XMaterial[] get() {
		return this.list.toArray(new XMaterial[this.list.size()]);
	}

	/**
	 * Get a random material
	 *
	 * @return the selected material
	 */
	public XMaterial random() {
		// An empty collection makes nextInt(0) throw IllegalArgumentException.
		return this.list.get(new Random().nextInt(this.list.size()));
	}

	/**
	 * Add all materials of the given scopes to the collection
	 * @param scope single scope or list of scopes to add
	 * @return the same instance
	 */
	public XMaterialCollection addScope(String... scope) {

		for (String e : scope) {
			// Each scope's materials are appended in the order the scopes are given.
			this.add(XMaterial.scope(e));
		}
		return this;
	}


	public boolean contains(XMaterial xmat) {
		return list.contains(xmat);
	}
}
