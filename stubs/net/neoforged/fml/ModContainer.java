// Stand-in for FML: a mod that neoforge.mods.toml declares; loads its language and configs.
package net.neoforged.fml;

import java.io.InputStream;
import java.util.Scanner;

import net.minecraft.network.chat.Component;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {

    public ModContainer(String modId) {
        InputStream in = ModContainer.class.getResourceAsStream("/META-INF/neoforge.mods.toml");
        try (Scanner toml = new Scanner(in == null ? InputStream.nullInputStream() : in).useDelimiter("\\A")) {
            if (!toml.hasNext() || !toml.next().contains("modId = \"" + modId + "\"")) {
                throw new IllegalStateException("No neoforge.mods.toml declares the mod " + modId);
            }
        }
        Component.loadLanguage(modId);
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        // Loads at once; NeoForge loads registered configs later, in its config-loading stage.
        spec.load();
    }
}
