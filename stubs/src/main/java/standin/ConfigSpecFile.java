package standin;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Part of the stand-in host: the shared engine behind the stand-ins for Forge's
 * {@code ForgeConfigSpec} and NeoForge's {@code ModConfigSpec}. A spec is a list of commented
 * values in sections; {@link #load(Path)} reads its TOML file with NightConfig, corrects what is
 * invalid and writes the file back when anything changed.
 *
 * <p>The value types are declared here once; the vendor specs extend this class, so
 * {@code ForgeConfigSpec.BooleanValue} and {@code ModConfigSpec.BooleanValue} name them, and each
 * vendor only adds its Builder.
 */
public class ConfigSpecFile {

    private static final Logger LOGGER = LoggerFactory.getLogger("ConfigSpec");

    /** Every defined value, in definition order, which is also their order in the file. */
    private final List<ConfigValue<?>> values = new ArrayList<>();

    /** Comments given to pushed sections, keyed by section path. */
    private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();

    /** The opened file; null until {@link #load(Path)}, which is what {@link #isLoaded()} reports. */
    private CommentedFileConfig file;

    protected ConfigSpecFile() {
    }

    public boolean isLoaded() {
        return file != null;
    }

    /**
     * Reads the file, or writes it with every default when it is missing. Wrong types, unknown
     * enum names, numbers out of range and lists failing their element check are set back to
     * their defaults, keys the spec does not define are dropped, and the file is rewritten if any
     * of that happened. A file that does not parse is replaced with the defaults.
     */
    public synchronized void load(Path path) {
        CommentedFileConfig config = CommentedFileConfig.builder(path, TomlFormat.instance())
                .preserveInsertionOrder()
                .sync()
                .build();
        boolean fresh = Files.notExists(path);
        if (!fresh) {
            try {
                config.load();
            } catch (ParsingException e) {
                LOGGER.warn("Could not parse {}, replacing it with the defaults: {}", path, e.getMessage());
                fresh = true;
            }
        }
        boolean changed = fresh;
        for (ConfigValue<?> value : values) {
            changed |= value.read(fresh ? null : config);
        }
        if (!fresh) {
            changed |= reportUnknown(config, List.of());
        }
        file = config;
        if (fresh) {
            createParent(path);
            LOGGER.info("Writing default config to {}", path);
        }
        if (changed) {
            save();
        }
    }

    /** Writes every current value with its comments, replacing the whole file. */
    private synchronized void save() {
        file.clear();
        file.clearComments();
        for (ConfigValue<?> value : values) {
            file.set(value.path, value.current instanceof Enum<?> e ? e.name() : value.current);
            if (value.comment != null) {
                file.setComment(value.path, value.comment);
            }
        }
        sectionComments.forEach((section, comment) -> {
            if (file.contains(section)) {
                file.setComment(section, comment);
            }
        });
        file.save();
    }

    /** Logs every key under {@code prefix} that the spec does not define; true if there was one. */
    private boolean reportUnknown(UnmodifiableConfig table, List<String> prefix) {
        boolean found = false;
        for (UnmodifiableConfig.Entry entry : table.entrySet()) {
            List<String> path = new ArrayList<>(prefix);
            path.add(entry.getKey());
            if (values.stream().anyMatch(value -> value.path.equals(path))) {
                continue;
            }
            if (entry.getValue() instanceof UnmodifiableConfig section && isSection(path)) {
                found |= reportUnknown(section, path);
            } else {
                LOGGER.warn("Removed unknown key {}", String.join(".", path));
                found = true;
            }
        }
        return found;
    }

    /** Whether some value lives under {@code path}. */
    private boolean isSection(List<String> path) {
        return values.stream().anyMatch(value -> value.path.size() > path.size()
                && value.path.subList(0, path.size()).equals(path));
    }

    private static void createParent(Path path) {
        Path parent = path.toAbsolutePath().getParent();
        try {
            Files.createDirectories(parent);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Collects sections, comments and values. A comment applies to the next {@link #push} or
     * define. Each vendor's Builder extends this one for its own spec type.
     *
     * @param <S> the vendor spec
     */
    public abstract static class Builder<S extends ConfigSpecFile> {

        private final S spec;
        private final List<String> section = new ArrayList<>();
        private String comment;

        protected Builder(S spec) {
            this.spec = spec;
        }

        /** Sets the comment of the next section or value, one line per argument. */
        public Builder<S> comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /** Opens a section inside the current one. */
        public Builder<S> push(String name) {
            section.add(name);
            if (comment != null) {
                ((ConfigSpecFile) spec).sectionComments.put(List.copyOf(section), comment);
                comment = null;
            }
            return this;
        }

        /** Closes the current section. */
        public Builder<S> pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(), key, defaultValue, null, raw -> raw instanceof Boolean b ? b : null);
        }

        /** An int value; whole numbers of any numeric type in the file are accepted. */
        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(), key, defaultValue, "Range: " + min + " ~ " + max,
                    raw -> raw instanceof Number n && n.doubleValue() == n.longValue()
                            && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null);
        }

        /** A double value; numbers of any numeric type in the file are accepted. */
        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(), key, defaultValue, "Range: " + min + " ~ " + max,
                    raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max
                            ? n.doubleValue() : null);
        }

        /** An enum value, written as its constant name and read back case-sensitively. */
        public <E extends Enum<E>> EnumValue<E> defineEnum(String key, E defaultValue) {
            List<E> constants = Arrays.asList(defaultValue.getDeclaringClass().getEnumConstants());
            String allowed = constants.stream().map(Enum::name).collect(Collectors.joining(", "));
            // Names must match exactly here, while Forge and NeoForge match enum names ignoring
            // case by default.
            return add(new EnumValue<E>(), key, defaultValue, "Allowed Values: " + allowed,
                    raw -> constants.stream().filter(c -> c.name().equals(raw)).findFirst().orElse(null));
        }

        /** A list, possibly empty, whose every element must pass {@code elementValidator}. */
        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return add(new ConfigValue<List<? extends T>>(), key, List.copyOf(defaultValue), null,
                    raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator)
                            ? (List<T>) List.copyOf(list) : null);
        }

        public S build() {
            return spec;
        }

        /**
         * Binds a new value to the spec. {@code reader} turns what the file holds into the value,
         * or null when it is not acceptable; {@code extra} is a last comment line.
         */
        private <T, V extends ConfigValue<T>> V add(V created, String key, T defaultValue, String extra,
                Function<Object, T> reader) {
            ConfigValue<T> value = created;
            value.spec = spec;
            value.path = new ArrayList<>(section);
            value.path.add(key);
            value.defaultValue = defaultValue;
            value.reader = reader;
            value.comment = comment == null ? extra : extra == null ? comment : comment + "\n" + extra;
            comment = null;
            ((ConfigSpecFile) spec).values.add(value);
            return created;
        }
    }

    /**
     * One value of a spec. It can be read and changed only once the spec is loaded.
     *
     * @param <T> the type {@link #get()} returns
     */
    public static class ConfigValue<T> {

        private ConfigSpecFile spec;
        private List<String> path;
        private T defaultValue;
        private Function<Object, T> reader;
        private String comment;
        private T current;

        ConfigValue() {
        }

        /** The current value; throws {@link IllegalStateException} before the spec is loaded. */
        public T get() {
            loadedSpec();
            return current;
        }

        /** Changes the value in memory only; {@link #save()} writes it. */
        public void set(T value) {
            loadedSpec();
            current = Objects.requireNonNull(value, "value");
        }

        /** Writes the whole file with every current value of the spec. */
        public void save() {
            loadedSpec().save();
        }

        /** The dotted path, such as {@code rules.combatSeconds}. */
        @Override
        public String toString() {
            return path == null ? "unbound config value" : String.join(".", path);
        }

        private ConfigSpecFile loadedSpec() {
            if (spec == null || !spec.isLoaded()) {
                throw new IllegalStateException("Config not loaded yet: " + this);
            }
            return spec;
        }

        /**
         * Takes this value from {@code config}, or the default when {@code config} is null (a
         * fresh file) or holds nothing acceptable. True if the file needs correcting.
         */
        private boolean read(UnmodifiableConfig config) {
            Object raw = config == null ? null : find(config);
            T accepted = raw == null ? null : reader.apply(raw);
            current = accepted != null ? accepted : defaultValue;
            if (config != null && accepted == null) {
                LOGGER.warn("Corrected {}: {} -> {}", this, raw == null ? "missing" : raw, defaultValue);
            }
            return accepted == null;
        }

        /** What the file holds at this path, or null; a non-table on the way counts as nothing. */
        private Object find(UnmodifiableConfig config) {
            Object node = config;
            for (String key : path) {
                if (!(node instanceof UnmodifiableConfig table)) {
                    return null;
                }
                node = table.getRaw(List.of(key));
            }
            return node;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {}

    public static final class IntValue extends ConfigValue<Integer> {}

    public static final class DoubleValue extends ConfigValue<Double> {}

    public static final class EnumValue<E extends Enum<E>> extends ConfigValue<E> {}
}
