// Stand-in for Forge 47's ForgeConfigSpec (files through night-config's TOML): only what the mod and the host call.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(value -> value.spec = this);
    }

    /**
     * Reads the file, writing it with every missing or invalid value set to its corrected value
     * (the default, or the nearest end of a range) and each value's comment.
     */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.toAbsolutePath().getParent());
        CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build();
        config.load();
        boolean changed = false;
        for (ConfigValue<?> value : values) {
            Object current = config.get(value.path);
            Object corrected = value.correct(current);
            if (!corrected.equals(current)) {
                config.set(value.path, corrected);
                changed = true;
            }
            if (!value.comment.equals(config.getComment(value.path))) {
                config.setComment(value.path, value.comment);
                changed = true;
            }
        }
        if (changed) {
            config.save();
        }
        config.close();
        loaded = config;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = " " + comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            comment += "\n Range: " + min + " ~ " + max;
            return add(new DoubleValue(path, defaultValue, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment;
            comment = "";
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public abstract static class ConfigValue<T> {
        private final String path;
        protected final T defaultValue;
        String comment;
        ForgeConfigSpec spec;

        protected ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        /** The value to keep for what the file holds. */
        protected abstract T correct(Object fileValue);

        /**
         * Corrects the loaded value anew on each call, where Forge's ConfigValue caches it until
         * the config reloads.
         */
        public T get() {
            if (spec == null || spec.loaded == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return correct(spec.loaded.get(path));
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }

        @Override
        protected Boolean correct(Object fileValue) {
            return fileValue instanceof Boolean value ? value : defaultValue;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        protected Double correct(Object fileValue) {
            if (!(fileValue instanceof Number number)) {
                return defaultValue;
            }
            return Math.max(min, Math.min(max, number.doubleValue()));
        }
    }
}
