// Stand-in for Minecraft: named entries, as block entities save them; a missing one reads as 0.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {

    private final Map<String, Object> entries = new HashMap<>();

    public void putInt(String key, int value)           { entries.put(key, value); }
    public void putFloat(String key, float value)       { entries.put(key, value); }
    public void put(String key, CompoundTag value)      { entries.put(key, value); }
    public boolean contains(String key)                 { return entries.containsKey(key); }

    public int getInt(String key) {
        // Another number type reads as 0 here; Minecraft converts any numeric tag.
        return entries.get(key) instanceof Integer value ? value : 0;
    }

    public float getFloat(String key) {
        return entries.get(key) instanceof Float value ? value : 0f;
    }

    public CompoundTag getCompound(String key) {
        return entries.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }
}
