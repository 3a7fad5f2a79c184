// Stand-in for Bukkit's Sound.
package org.bukkit;

public enum Sound {
	ITEM_PICKUP
}
