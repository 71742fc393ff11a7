/*
 * Checks the mod's JSON config file in the loader's config directory: booting writes defaults,
 * edits to the file are read back key by key, and empty or unparsable files keep the loaded
 * values. The Cloth Config screen is checked to show the blaze rod time in seconds while saving
 * ticks. All tests share one file and the static ModConfig.INSTANCE, so an after-each step resets
 * both.
 */
package com.belvivel.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvivel.mod.config.ModConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BootAndConfigTest {
    private final Path file = FMLPaths.CONFIGDIR.get().resolve("belvivel_expanded.json");

    @AfterEach
    void restoreDefaults() {
        // Replacing the instance and saving rewrites the file with defaults, so later tests do not
        // see values this test left behind.
        ModConfig.INSTANCE = new ModConfig();
        ModConfig.save();
    }

    private JsonObject readFile() throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void firstBootWritesDefaultsAndAnEditedFileIsReadBack() throws Exception {
        assertTrue(TestWorld.MOD.mod() instanceof BelvivelExpanded);
        // 100 is the default tick count, which the screen test expects to show as 5 seconds.
        assertEquals(100, readFile().get("blazeRodIgniteTicks").getAsInt());

        // The file holds only this one key, so the other fields must fall back to defaults when
        // loaded.
        Files.writeString(file, "{\"blazeRodIgniteTicks\": 40}");
        ModConfig.load();
        assertEquals(40, ModConfig.get().blazeRodIgniteTicks);
        // Keys missing from the file keep their defaults.
        assertEquals(1.5f, ModConfig.get().phantomMembraneSpeed);

        // An empty file parses to nothing and leaves the loaded values alone.
        Files.writeString(file, "");
        ModConfig.load();
        assertEquals(40, ModConfig.get().blazeRodIgniteTicks);

        // A file that does not parse is reported, and the loaded values stay too.
        Files.writeString(file, "{\"blazeRodIgniteTicks\": 50");
        // The text lacks its closing brace, so it fails to parse.
        ModConfig.load();
        assertEquals(40, ModConfig.get().blazeRodIgniteTicks);
    }

    @Test
    void configScreenShowsSecondsAndSavesTicks() throws Exception {
        IConfigScreenFactory factory = TestWorld.MOD.container().getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        ClothConfigScreen screen = (ClothConfigScreen) factory.createScreen(TestWorld.MOD.container(), null);

        // 100 ticks at 20 ticks a second shows as 5.
        assertEquals(5, screen.getEntry("config.belvivel.option.blazeRodIgniteTicks").getValue());
        assertTrue(screen.setValue("config.belvivel.option.blazeRodIgniteTicks", 7));
        // The field's range is 0 to 30 seconds.
        assertFalse(screen.setValue("config.belvivel.option.blazeRodIgniteTicks", 31));
        assertTrue(screen.setValue("config.belvivel.option.chainBindMaxTargets", 9));
        screen.save();

        // 7 seconds is saved as 7 × 20 = 140 ticks, both in memory and in the file, while
        // chainBindMaxTargets is stored as entered.
        assertEquals(140, ModConfig.get().blazeRodIgniteTicks);
        assertEquals(9, ModConfig.get().chainBindMaxTargets);
        assertEquals(140, readFile().get("blazeRodIgniteTicks").getAsInt());
    }
}
