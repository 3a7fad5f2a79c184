// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	/**
	 * An anonymous logger, without Bukkit's plug-in name prefix.
	 */
	private final Logger logger = Logger.getAnonymousLogger();
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	public void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.dataFolder = dataFolder;
		logger.setUseParentHandlers(false);
		logger.addHandler(new ConsoleHandler());
	}
	public void onEnable() {
	}
	public void onDisable() {
	}
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		return false;
	}
	public String getName() {
		return description.getName();
	}
	public PluginDescriptionFile getDescription() {
		return description;
	}
	public Server getServer() {
		return Bukkit.getServer();
	}
	public Logger getLogger() {
		return logger;
	}
	public File getDataFolder() {
		return dataFolder;
	}
	public File getFile() {
		return new File(getClass().getProtectionDomain().getCodeSource().getLocation().getPath());
	}
	public FileConfiguration getConfig() {
		// Writes config.yml on first use and adds no defaults; Bukkit's getConfig only reads it,
		// with the bundled file as defaults.
		if (config == null) {
			saveDefaultConfig();
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			dataFolder.mkdirs();
			try {
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
