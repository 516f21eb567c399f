package com.belderex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Holds the one shared config and keeps it in belderex.json in the game's config folder.
 */
public final class BeldeRexConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static BeldeRexConfig config = new BeldeRexConfig();

    private BeldeRexConfigManager() {}

    public static BeldeRexConfig get() {
        return config;
    }

    /**
     * A missing, unreadable or malformed file leaves the defaults; fields the file lacks keep
     * theirs.
     */
    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("belderex.json");
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            BeldeRexConfig loaded = GSON.fromJson(reader, BeldeRexConfig.class);
            if (loaded != null) {
                config = loaded;
            }
        } catch (IOException | JsonParseException e) {
            config = new BeldeRexConfig();
        }
    }

    /**
     * A failed write loses only this save; the game goes on.
     */
    public static void save() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("belderex.json");
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException e) {
            // Nothing to do: the settings stay in memory and the next save tries again.
        }
    }
}
