// Stand-in for Bukkit's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;

public class YamlConfiguration extends FileConfiguration {
	// a missing or bad file gives an empty configuration
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			// Bukkit logs a bad file; this drops the error silently.
			config.load(file);
		} catch (Exception e) {
		}
		return config;
	}
}
