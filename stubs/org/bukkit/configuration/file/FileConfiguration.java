// Stand-in for Bukkit's FileConfiguration: YAML values by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class FileConfiguration {
	private Map<String, Object> map = new LinkedHashMap<>();
	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			// A section comes back as a plain Map, not a ConfigurationSection.
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value;
	}
	public void set(String path, Object value) {
		Map<String, Object> section = map;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		// A null value is kept as null; Bukkit removes the key.
		section.put(keys[keys.length - 1], value);
	}
	public String getString(String path) {
		return get(path) == null ? null : get(path).toString();
	}
	public int getInt(String path) {
		return getInt(path, 0);
	}
	public int getInt(String path, int def) {
		return get(path) instanceof Number ? ((Number) get(path)).intValue() : def;
	}
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
	public List<String> getStringList(String path) {
		// The stored list is returned unconverted; Bukkit builds a new list of strings.
		return get(path) instanceof List ? (List<String>) get(path) : new ArrayList<>();
	}
	public void load(File file) throws IOException, InvalidConfigurationException {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			Object data = new Yaml().load(reader);
			map = data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>();
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
	}
	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml().dump(map).getBytes("UTF-8"));
	}
}
