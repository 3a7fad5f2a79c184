/*
 * Posts the plug-in's version and online player count to a stats URL: the constructor loads, or on
 * first run creates, PluginMetrics/config.yml beside the plug-in's data folder, and start()
 * schedules the posts unless that file opts out.
 */
package bribeno;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	private final JavaPlugin plugin;
	private final YamlConfiguration config;

	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
		File file = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics/config.yml");
		config = YamlConfiguration.loadConfiguration(file);
		// Defaults go into the already loaded config as well as into the file, so start() uses
		// them on the first run too.
		if (!file.exists()) {
			config.set("opt-out", false);
			config.set("url", "http://report.mcstats.org/plugin/" + plugin.getName());
			config.save(file);
		}
	}

	public boolean start() {
		if (config.getBoolean("opt-out")) {
			return false;
		}
		// A daemon timer, so it never holds the JVM open; the first post goes at once, then one
		// every 15 * 60 * 1000 = 900000 ms, or 15 minutes.
		new Timer(true).scheduleAtFixedRate(new TimerTask() {
			public void run() {
				try {
					URLConnection connection = new URL(config.getString("url")).openConnection();
					connection.setDoOutput(true);
					connection.getOutputStream().write(("version=" + plugin.getDescription().getVersion() + "&players="
							+ Bukkit.getOnlinePlayers().size()).getBytes("UTF-8"));
					connection.getInputStream().close();
				} catch (IOException e) {
					plugin.getLogger().warning("Could not post the metrics: " + e);
				}
			}
		}, 0, 15 * 60 * 1000);
		return true;
	}
}
