// Stand-in for Bukkit's gateway to the server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Bukkit {
	static Server server;
	public static Server getServer() {
		return server;
	}
	/**
	 * Only prints; Bukkit sends it to players and the console.
	 */
	public static void broadcastMessage(String message) {
		System.out.println("[broadcast] " + message);
	}
	public static void dispatchCommand(CommandSender sender, String commandLine) {
		server.dispatch(sender, commandLine);
	}
	public static CommandSender getConsoleSender() {
		return server.console;
	}
	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}
}
