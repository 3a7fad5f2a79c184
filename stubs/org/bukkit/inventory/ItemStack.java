// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

public class ItemStack {
	private final String description;
	public ItemStack(int type, int amount) {
		this(type, amount, (short) 0);
	}
	/**
	 * Keeps only a description; no getters.
	 */
	public ItemStack(int type, int amount, short damage) {
		description = "item " + type + " x" + amount + " damage " + damage;
	}
	public String toString() {
		return description;
	}
}
