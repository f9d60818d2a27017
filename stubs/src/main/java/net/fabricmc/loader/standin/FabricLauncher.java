/** Stand-in of Fabric Loader. */
package net.fabricmc.loader.standin;

import com.google.gson.*;
import java.io.*;
import java.util.*;
import net.fabricmc.api.*;

public class FabricLauncher {
	static boolean main, client;

	public static synchronized void startMain() { if (!main) { main = true; for (var e : make("main")) ((ModInitializer) e).onInitialize(); } }
	public static synchronized void startClient() { if (!client) { client = true; for (var e : make("client")) ((ClientModInitializer) e).onInitializeClient(); } }

	static List<Object> make(String kind) {
		try { var out = new ArrayList<>(); for (var c : modJsons("entrypoints", kind)) out.add(Class.forName(c).getDeclaredConstructor().newInstance()); return out; }
		catch (Exception e) { throw new IllegalStateException("Cannot create " + kind + " entrypoints", e); }
	}
	static List<String> modJsons(String... path) throws IOException {
		var out = new ArrayList<String>();
		for (var u : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) try (var r = new InputStreamReader(u.openStream())) {
			var e = JsonParser.parseReader(r);
			for (var k : path) e = e instanceof JsonObject o ? o.get(k) : null;
			// Reads only plain class-name strings; Fabric also accepts entrypoint objects and
			// member references.
			if (e != null) for (var s : e.getAsJsonArray()) out.add(s.getAsString());
		}
		return out;
	}
}
