// Stand-in for Bukkit's ChatColor: the § codes.
package org.bukkit;

public class ChatColor {
	/**
	 * These are Strings; Bukkit's ChatColor is an enum.
	 */
	public static final String BLACK = "§0", GOLD = "§6", WHITE = "§f", RED = "§c", GREEN = "§a", BOLD = "§l", RESET = "§r";
}
