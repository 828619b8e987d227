// Stand-in for NeoForge: a config; read only once loaded, values kept within their ranges.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {

    private boolean loaded = false;

    public void load() {
        loaded = true;
    }

    public static class ConfigValue<T extends Comparable<T>> {
        private final ModConfigSpec spec;
        private final String path;
        private final T min, max;
        private T value;

        ConfigValue(ModConfigSpec spec, String path, T defaultValue, T min, T max) {
            this.spec = spec;
            this.path = path;
            this.value = defaultValue;
            this.min = min;
            this.max = max;
        }

        public T get() {
            if (!spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return value;
        }

        /**
         * The value is clamped into its range here: 12 with a range of 0 to 10 is stored as 10.
         * NeoForge stores the value as given and corrects out-of-range values only when the config
         * file is loaded. A BooleanValue has no bounds, so it is stored unchanged.
         */
        public void set(T newValue) {
            value = min != null && newValue.compareTo(min) < 0 ? min
                    : max != null && newValue.compareTo(max) > 0 ? max : newValue;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ModConfigSpec spec, String path, double def, double min, double max) {
            super(spec, path, def, min, max);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ModConfigSpec spec, String path, int def, int min, int max) {
            super(spec, path, def, min, max);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ModConfigSpec spec, String path, boolean def) {
            super(spec, path, def, null, null);
        }
    }

    // The comments are for the config file, which this host does not write
    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> sections = new ArrayList<>();

        public Builder push(String section) { sections.add(section); return this; }
        public Builder pop()                { sections.removeLast(); return this; }
        public Builder comment(String text) { return this; }
        public ModConfigSpec build()        { return spec; }

        private String path(String name) {
            return String.join(".", sections) + "." + name;
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return new DoubleValue(spec, path(name), def, min, max);
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return new IntValue(spec, path(name), def, min, max);
        }

        public BooleanValue define(String name, boolean def) {
            return new BooleanValue(spec, path(name), def);
        }
    }
}
