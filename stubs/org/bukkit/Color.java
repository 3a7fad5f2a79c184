// Stand-in for Bukkit's Color.
package org.bukkit;

/**
 * An enum here; Bukkit's Color is a class.
 */
public enum Color {
	ORANGE, WHITE
}
