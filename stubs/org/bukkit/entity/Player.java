// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	public Player(String name) {
		super(name);
	}
	public PlayerInventory getInventory() {
		return new PlayerInventory(getName());
	}
	/**
	 * Does nothing.
	 */
	public void updateInventory() {
	}
	/**
	 * Only prints; no level changes.
	 */
	public void giveExpLevels(int levels) {
		System.out.println(getName() + " gets " + levels + " exp levels");
	}
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println(getName() + " hears " + sound);
	}
	public Location getLocation() {
		return new Location();
	}
	/**
	 * A new World each call.
	 */
	public World getWorld() {
		return new World();
	}
}
