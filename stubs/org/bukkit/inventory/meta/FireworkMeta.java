// Stand-in for Bukkit's FireworkMeta.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

/**
 * Every setting is ignored.
 */
public class FireworkMeta {
	public void addEffect(FireworkEffect effect) {
	}
	public void setPower(int power) {
	}
}
