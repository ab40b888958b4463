// Stand-in for the mod loader, which no registry serves; not the loader's code. It boots the Mixin
// library once per JVM with StandInMixinService, adds the mixin configs that each fabric.mod.json
// names, then on every start loads the game's and the mods' classes through a class loader of its
// own that runs Mixin's transformer on them, calls the mods' "main" entrypoints, and runs the main
// class named on the command line inside that class loader.
//
// Usage: java -cp <class path> net.fabricmc.loader.StandInLoader <main class> [arguments...]
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class StandInLoader extends ClassLoader {
	// Shared with the class path's own loader: the JDK, the libraries and the loader itself.
	private static final List<String> PARENT_FIRST = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
			"org.spongepowered.", "org.objectweb.asm.", "com.google.", "org.slf4j.", "net.fabricmc.");
	private static IMixinTransformer transformer;
	private static List<JsonObject> mods;

	static {
		registerAsParallelCapable();
	}

	private StandInLoader() {
		super("StandInLoader", StandInLoader.class.getClassLoader());
	}

	public static void main(String[] args) throws Throwable {
		bootMixin();
		StandInLoader loader = new StandInLoader();
		Thread thread = Thread.currentThread();
		ClassLoader previous = thread.getContextClassLoader();
		thread.setContextClassLoader(loader);
		try {
			for (JsonObject mod : mods) {
				for (String entrypoint : strings(mod.getAsJsonObject("entrypoints"), "main")) {
					((ModInitializer) loader.loadClass(entrypoint).getDeclaredConstructor().newInstance()).onInitialize();
				}
			}
			loader.loadClass(args[0]).getMethod("main", String[].class)
					.invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
		} finally {
			thread.setContextClassLoader(previous);
		}
	}

	private static synchronized void bootMixin() throws IOException {
		if (transformer != null) {
			return;
		}
		System.setProperty("mixin.service", StandInMixinService.class.getName());
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);

		mods = new ArrayList<>();
		for (URL url : Collections.list(StandInLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
			try (InputStream in = url.openStream()) {
				JsonObject mod = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
				mods.add(mod);
				for (String config : strings(mod, "mixins")) {
					Mixins.addConfiguration(config);
				}
			}
		}

		// Configs are applied only from the DEFAULT phase on.
		StandInMixinService service = (StandInMixinService) MixinService.getService();
		service.phaseSetter.accept(MixinEnvironment.Phase.DEFAULT);
		transformer = service.transformerFactory.createTransformer();
	}

	private static List<String> strings(JsonObject object, String member) {
		List<String> values = new ArrayList<>();
		if (object != null && object.has(member)) {
			for (JsonElement element : object.getAsJsonArray(member)) {
				values.add(element.getAsString());
			}
		}
		return values;
	}

	/**
	 * The class file from the class path, or null; the name may be dotted or slashed.
	 */
	static byte[] classBytes(String name) throws IOException {
		try (InputStream in = StandInLoader.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		}
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (PARENT_FIRST.stream().anyMatch(name::startsWith)) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				byte[] bytes;
				try {
					bytes = classBytes(name);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
				if (bytes == null) {
					return super.loadClass(name, resolve);
				}
				bytes = transformer.transformClassBytes(name, name, bytes);
				loaded = defineClass(name, bytes, 0, bytes.length);
			}
			if (resolve) {
				resolveClass(loaded);
			}
			return loaded;
		}
	}
}
