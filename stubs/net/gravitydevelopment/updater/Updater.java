// Stand-in for Gravity's BukkitDev Updater: asks the ServerMods API for the newest file.
package net.gravitydevelopment.updater;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import org.bukkit.plugin.java.JavaPlugin;

public class Updater {
	public enum UpdateType { NO_DOWNLOAD }
	public enum UpdateResult { UPDATE_AVAILABLE, FAIL_DBO, FAIL_DOWNLOAD, NO_UPDATE }
	private UpdateResult result = UpdateResult.FAIL_DBO;
	private JsonObject latest;
	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		String host = System.getProperty("updater.host", "https://api.curseforge.com");
		try (Reader reader = new InputStreamReader(new URL(host + "/servermods/files?projectIds=" + id).openStream(), "UTF-8")) {
			JsonArray files = JsonParser.parseReader(reader).getAsJsonArray();
			// An empty file list throws here and leaves FAIL_DBO; the library reports FAIL_BADID
			// instead.
			latest = files.get(files.size() - 1).getAsJsonObject();
			result = getLatestName().endsWith("v" + plugin.getDescription().getVersion()) ? UpdateResult.NO_UPDATE
					: UpdateResult.UPDATE_AVAILABLE;
		} catch (Exception e) {
			// the result stays FAIL_DBO
		}
	}
	public UpdateResult getResult() {
		return result;
	}
	public String getLatestName() {
		return latest.get("name").getAsString();
	}
	public String getLatestType() {
		return latest.get("releaseType").getAsString();
	}
	public String getLatestGameVersion() {
		return latest.get("gameVersion").getAsString();
	}
}
