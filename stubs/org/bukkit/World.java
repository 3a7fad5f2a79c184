// Stand-in for Bukkit's World.
package org.bukkit;

import org.bukkit.entity.Firework;

public class World {
	/**
	 * Only prints; no entity spawns.
	 */
	public Firework spawn(Location location, Class<Firework> type) {
		System.out.println("[world] firework spawned");
		return new Firework();
	}
}
