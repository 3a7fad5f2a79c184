// Stand-in for Bukkit's PlayerInventory.
package org.bukkit.inventory;

public class PlayerInventory {
	private final String owner;
	public PlayerInventory(String owner) {
		this.owner = owner;
	}
	/**
	 * Only prints; returns no leftovers.
	 */
	public void addItem(ItemStack item) {
		System.out.println(owner + " receives " + item);
	}
}
