// Stand-in for Bukkit's Firework.
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

public class Firework {
	public FireworkMeta getFireworkMeta() {
		return new FireworkMeta();
	}
	/**
	 * The meta is ignored.
	 */
	public void setFireworkMeta(FireworkMeta meta) {
	}
}
