// Stand-in for Minecraft: a text, literal or looked up by key in the loaded language files.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public final class Component {

    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text)   { return new Component(text, false); }
    public static Component translatable(String key) { return new Component(key, true); }

    // A key with no text shows as the key itself, as the game does
    public String getString() {
        return translatable ? LANGUAGE.getOrDefault(text, text) : text;
    }

    // ── Language files ───────────────────────────────────────────────────────
    public static void loadLanguage(String namespace) {
        InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null) return;
        try (Scanner file = new Scanner(in, StandardCharsets.UTF_8).useDelimiter("\\A")) {
            JsonParser.parseString(file.next()).getAsJsonObject()
                    .entrySet().forEach(e -> LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        }
    }
}
