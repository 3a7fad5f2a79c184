// Stand-in for the Bukkit server: starts the plug-in and runs console lines.
package org.bukkit;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	final Map<String, Player> players = new LinkedHashMap<>();
	final CommandSender console = new CommandSender("console");
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final JavaPlugin plugin;
	public Server(File folder) throws Exception {
		// Each new Server silently replaces the global one; Bukkit's setServer refuses a second.
		Bukkit.server = this;
		console.op = true;
		pluginManager.plugins.put("Vault", new JavaPlugin());
		servicesManager.register(Economy.class, new Economy());
		PluginDescriptionFile description = new PluginDescriptionFile();
		description.load(new File(getClass().getResource("/plugin.yml").toURI()));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
		plugin.init(description, new File(folder, "plugins/" + description.getName()));
		pluginManager.plugins.put(description.getName(), plugin);
		plugin.onEnable();
	}
	public static void main(String[] args) throws Exception {
		new Server(new File(".")).run(new Scanner(System.in));
	}
	public void run(Scanner in) throws Exception {
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
			String[] words = line.split(" ", 3);
			if (words[0].equals("join")) {
				players.put(words[1], new Player(words[1]));
				pluginManager.callEvent(new PlayerJoinEvent(players.get(words[1])));
			} else if (words[0].equals("op")) {
				players.get(words[1]).op = true;
			} else if (words[0].equals("testvote")) {
				pluginManager.callEvent(new VotifierEvent(new Vote(words[1], words[2])));
			} else if (words.length > 1 && words[1].startsWith("/")) {
				dispatch(players.get(words[0]), line.substring(words[0].length() + 2));
			} else {
				dispatch(console, line);
			}
		}
		plugin.onDisable();
	}
	void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		// Only commands declared in plugin.yml reach the plug-in, with no permission check; the
		// rest are only printed.
		if (plugin.getDescription().get("commands." + words[0]) != null) {
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			System.out.println("[server] runs " + commandLine);
		}
	}
	/**
	 * Exact, case-sensitive lookup; Bukkit matches names ignoring case.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	public ServicesManager getServicesManager() {
		return servicesManager;
	}
}
