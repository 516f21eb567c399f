// Stand-in for Fabric Loader's API: the config folder and the entrypoints of the mods on the class path.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.MixinAgent;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : MixinAgent.mods()) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) continue;
            for (JsonElement name : all.getAsJsonArray(key)) {
                try {
                    // Only plain class names with a no-argument constructor work here; Fabric
                    // Loader also takes adapter objects and member references.
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return entrypoints;
    }
}
