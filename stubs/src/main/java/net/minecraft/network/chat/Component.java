/*
 * Reads only the en_us translations, once, from the folders and jars on the class path, whatever
 * language is chosen; where two files share a key, the one read later wins.
 */
package net.minecraft.network.chat;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.json.JsonFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import net.minecraft.ChatFormatting;

/**
 * Stand-in for the game's chat component: literal or translatable text with appended siblings and
 * one colour. Translations come from every {@code assets/NAMESPACE/lang/en_us.json} on the class
 * path.
 */
public class Component {
    private static Map<String, String> language;

    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting style;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * Replaces the single stored formatting, whereas the game merges the formatting into the
     * existing style, so applying bold and then red keeps both there but only red here.
     */
    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public Component copy() {
        Component copy = new Component(text, translatable);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    /** The resolved text; an unknown key shows as the key itself, as in the game. */
    public String getString() {
        StringBuilder out = new StringBuilder(translatable ? language().getOrDefault(text, text) : text);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
                readLangFiles(Path.of(entry));
            }
        }
        return language;
    }

    private static void readLangFiles(Path root) {
        try {
            if (Files.isDirectory(root.resolve("assets"))) {
                try (Stream<Path> files = Files.list(root.resolve("assets"))) {
                    for (Path lang : files.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                        put(Files.readString(lang));
                    }
                }
            } else if (root.toString().endsWith(".jar") && Files.exists(root)) {
                try (ZipFile zip = new ZipFile(root.toFile())) {
                    for (var entry : zip.stream().filter(e -> e.getName().matches("assets/[^/]+/lang/en_us\\.json")).toList()) {
                        try (InputStream in = zip.getInputStream(entry)) {
                            put(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the lang files of " + root, e);
        }
    }

    private static void put(String json) {
        Config config = JsonFormat.minimalInstance().createParser().parse(json);
        config.valueMap().forEach((key, value) -> language.put(key, String.valueOf(value)));
    }
}
