// Stand-in for Minecraft's Language (intermediary class_2477): the en_us strings of every loaded mod,
// read from assets/<mod id>/lang/en_us.json. An unknown key stands for itself, as in the game.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class class_2477 {
	private static class_2477 instance;
	private final Map<String, String> strings = new HashMap<>();

	/**
	 * The first call loads only en_us strings, for each mod whose fabric.mod.json is on the class
	 * path, while the game builds its language from the selected locale and resource packs.
	 */
	public static synchronized class_2477 method_10517() {
		if (instance == null) {
			instance = new class_2477();
		}
		return instance;
	}

	private class_2477() {
		ClassLoader loader = class_2477.class.getClassLoader();
		try {
			Enumeration<URL> mods = loader.getResources("fabric.mod.json");
			while (mods.hasMoreElements()) {
				String id = read(mods.nextElement().openStream()).get("id").getAsString();
				InputStream lang = loader.getResourceAsStream("assets/" + id + "/lang/en_us.json");
				if (lang != null) {
					read(lang).entrySet().forEach(entry -> strings.put(entry.getKey(), entry.getValue().getAsString()));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static JsonObject read(InputStream in) throws IOException {
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	public String method_4679(String key) {
		return strings.getOrDefault(key, key);
	}
}
