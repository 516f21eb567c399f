/*
 * Checks that settings survive a save and a load, and that a file that cannot be parsed, or no
 * file at all, leaves the defaults.
 */
package com.belderex.config;

import static org.junit.jupiter.api.Assertions.*;

import com.belderex.Game;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BeldeRexConfigManagerTest {
    private static final Path FILE = Path.of("config/belderex.json");

    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void settingsSurviveARestart() {
        BeldeRexConfigManager.get().showTitle = false;
        BeldeRexConfigManager.get().tintStrength = 0.3f;
        BeldeRexConfigManager.save();
        // Only the copy in memory is reset, so the values checked next can come only from the
        // file.
        BeldeRexConfigManager.get().resetDefaults();
        BeldeRexConfigManager.load();
        assertEquals(false, BeldeRexConfigManager.get().showTitle);
        assertEquals(0.3f, BeldeRexConfigManager.get().tintStrength);
    }

    @Test
    void missingOrMalformedFileGivesTheDefaults() throws IOException {
        Files.createDirectories(FILE.getParent());
        // The JSON is cut off mid-value, so the whole file is dropped; even its enabled false is
        // not kept.
        Files.writeString(FILE, "{\"enabled\": false, \"tintStrength\": ");
        BeldeRexConfigManager.load();
        assertEquals(true, BeldeRexConfigManager.get().enabled);
        assertEquals(0.85f, BeldeRexConfigManager.get().tintStrength);

        Files.delete(FILE);
        // With no file, load returns early and keeps the defaults that the failed parse above set.
        BeldeRexConfigManager.load();
        assertEquals(true, BeldeRexConfigManager.get().enabled);
    }
}
