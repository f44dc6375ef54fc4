/*
 * Keeps the mod's client settings in a small TOML file. load writes the built-in defaults when the
 * file is absent, then parses every line into one flat map keyed "section.key". Getters check each
 * value's type, and for numbers its range, and fall back to a fixed default when a key is missing,
 * mistyped or out of range. Setters change the map first and then call write, which rewrites only
 * the one matching line. A failed read or write is logged, and the map keeps serving values.
 */
package com.belveno.gearvanish.fabric;

import com.belveno.gearvanish.GearSlot;
import com.belveno.gearvanish.HideMode;
import com.belveno.gearvanish.core.GearVanishConfig;
import com.belveno.gearvanish.core.GearVanishMod;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fabric implementation of {@link GearVanishConfig}, reading a TOML file by
 * hand.
 */
public final class FabricConfig implements GearVanishConfig
{
    private final Path file;
    /**
     * Maps "section.key" to a List<String>, Boolean, Double or String. It starts empty, so every
     * getter returns its default until read replaces it.
     */
    private Map<String, Object> values = new HashMap<>();

    private FabricConfig(Path file)
    {
        this.file = file;
    }

    public static FabricConfig load(Path configDir)
    {
        FabricConfig config = new FabricConfig(configDir.resolve(GearVanishConfig.FILE_NAME));
        try
        {
            // Writing the defaults first gives write the key lines it searches for. If this fails,
            // only a warning is logged and read still runs.
            if (Files.notExists(config.file))
            {
                Files.createDirectories(config.file.getParent());
                Files.writeString(config.file, DEFAULT_FILE, StandardCharsets.UTF_8);
                GearVanishMod.LOGGER.info("Wrote default config to {}", config.file);
            }
        }
        catch (IOException e)
        {
            GearVanishMod.LOGGER.warn("Could not write {}, using defaults: {}", config.file, e.toString());
        }
        // If the file is still missing here, read leaves the map empty and every getter answers
        // with its default.
        config.read();
        return config;
    }

    private void read()
    {
        try
        {
            if (Files.exists(file))
            {
                // Replaces the whole map at once. On an IOException the previous map, which is
                // empty on first load, is kept.
                values = parse(Files.readAllLines(file, StandardCharsets.UTF_8));
            }
        }
        catch (IOException e)
        {
            GearVanishMod.LOGGER.warn("Could not read {}, using defaults: {}", file, e.toString());
        }
    }

    // Deliberately minimal TOML: section headers, key = value pairs, strings,
    // booleans, numbers and string arrays. That is all this file contains.
    private static Map<String, Object> parse(List<String> lines)
    {
        Map<String, Object> out = new HashMap<>();
        // Keys that come before any header get no prefix.
        String section = "";
        for (String raw : lines)
        {
            String line = raw.trim();
            // Only whole-line comments are skipped. A "#" after a value stays part of that value,
            // so "x = 5 # note" becomes the string "5 # note".
            if (line.isEmpty() || line.startsWith("#"))
            {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]"))
            {
                section = line.substring(1, line.length() - 1).trim();
                continue;
            }
            // The line splits at the first '=', so any later '=' stays inside the value.
            int eq = line.indexOf('=');
            if (eq < 0)
            {
                continue;
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            if (key.isEmpty() || value.isEmpty())
            {
                continue;
            }
            // For example, "buttonOffsetX = 0" under [gui] is stored as "gui.buttonOffsetX" with
            // the value 0.0. If a key appears twice, the later line wins.
            out.put(section.isEmpty() ? key : section + "." + key, parseValue(value));
        }
        return out;
    }

    private static Object parseValue(String value)
    {
        // Arrays must sit on one line and are split at every comma, even one inside quotes. For
        // example, ["curios", "hat"] gives the items curios and hat, and [] gives an empty list.
        if (value.startsWith("["))
        {
            List<String> list = new ArrayList<>();
            // A missing closing bracket is tolerated; the rest of the line is used as the body.
            String body = value.substring(1, value.endsWith("]") ? value.length() - 1 : value.length());
            for (String part : body.split(","))
            {
                String item = unquote(part.trim());
                if (!item.isEmpty())
                {
                    list.add(item);
                }
            }
            return list;
        }
        // Only the lowercase words true and false become Boolean values.
        if (value.equals("true") || value.equals("false"))
        {
            return Boolean.valueOf(value);
        }
        if (value.startsWith("\"") || value.startsWith("'"))
        {
            return unquote(value);
        }
        try
        {
            // Every number becomes a Double, so "15" is stored as 15.0, and integer() narrows it
            // later.
            return Double.valueOf(value);
        }
        catch (NumberFormatException e)
        {
            // An unquoted value that is not a number is kept as a bare string, so a mode written
            // without quotes still parses in mode().
            return unquote(value);
        }
    }

    private static String unquote(String s)
    {
        // Quotes are stripped only when the same quote character opens and closes a string of at
        // least two characters.
        if (s.length() >= 2 && (s.startsWith("\"") && s.endsWith("\"") || s.startsWith("'") && s.endsWith("'")))
        {
            // Only the two escapes \" and \\ are undone. Any other backslash sequence stays as
            // written.
            return s.substring(1, s.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
        }
        return s;
    }

    private boolean bool(String key, boolean def)
    {
        return values.get(key) instanceof Boolean b ? b.booleanValue() : def;
    }

    // Values outside the allowed range fall back to the default.
    private int integer(String key, int def, int min, int max)
    {
        if (values.get(key) instanceof Number n)
        {
            // longValue truncates, so 15.9 gives 15. The range is checked on the long before
            // narrowing, so a huge value falls back to the default instead of wrapping.
            long v = n.longValue();
            return (v < min || v > max) ? def : (int) v;
        }
        return def;
    }

    private double decimal(String key, double def, double min, double max)
    {
        if (values.get(key) instanceof Number n)
        {
            double v = n.doubleValue();
            // For example, combatSeconds = 0.2 is below 0.5, so DEFAULT_COMBAT_SECONDS is
            // returned.
            return (v < min || v > max) ? def : v;
        }
        return def;
    }

    @Override
    public boolean loaded()
    {
        // The file-backed config reports itself loaded even when the file could not be read and
        // the defaults are in use.
        return true;
    }

    @Override
    public HideMode mode(GearSlot slot)
    {
        Object raw = values.get("appearance." + slot.configKey());
        if (raw instanceof String s)
        {
            try
            {
                // The name is trimmed and matched without regard to case, so "hidden" works. An
                // unknown name falls through to FULL.
                return HideMode.valueOf(s.trim().toUpperCase(Locale.ROOT));
            }
            catch (IllegalArgumentException ignored)
            {
                // fall through to the default
            }
        }
        // FULL is also returned when the key is missing or its value is not a string.
        return HideMode.FULL;
    }

    // Every setter updates the in-memory value and writes it straight through
    // to the file, since this reader has no separate save step.
    @Override
    public void setMode(GearSlot slot, HideMode mode)
    {
        values.put("appearance." + slot.configKey(), mode.name());
        // The name is rendered with double quotes so that both parseValue and a reader of the file
        // see a TOML string.
        write("appearance", slot.configKey(), "\"" + mode.name() + "\"");
    }

    @Override
    public boolean hideModdedLayers()
    {
        return bool("modded_layers.hideModdedLayers", false);
    }

    @Override
    public void setHideModdedLayers(boolean value)
    {
        values.put("modded_layers.hideModdedLayers", value);
        write("modded_layers", "hideModdedLayers", String.valueOf(value));
    }

    @Override
    public List<? extends String> moddedLayerMatches()
    {
        // Any list found here holds only strings, since parseValue builds only List<String>. A
        // present but empty "match = []" returns an empty list rather than the defaults.
        return values.get("modded_layers.match") instanceof List<?> l
                ? (List<? extends String>) l
                : GearVanishConfig.DEFAULT_LAYER_MATCHES;
    }

    @Override
    public boolean logLayerNames()
    {
        return bool("modded_layers.logLayerNames", false);
    }

    // Every rule ships enabled except underwater.
    @Override
    public boolean rule(Rule rule)
    {
        return bool("rules." + ruleKey(rule), rule != Rule.UNDERWATER);
    }

    @Override
    public void setRule(Rule rule, boolean value)
    {
        values.put("rules." + ruleKey(rule), value);
        // The value is written as a bare true or false, which parseValue reads back as a Boolean.
        write("rules", ruleKey(rule), String.valueOf(value));
    }

    private static String ruleKey(Rule rule)
    {
        // These names must match the keys under [rules] in DEFAULT_FILE. Otherwise write cannot
        // find the line and the change is not saved.
        return switch (rule)
        {
            case COMBAT -> "combat";
            case UNDERWATER -> "underwater";
            case ELYTRA_FLIGHT -> "elytraFlight";
            case LOW_DURABILITY -> "lowDurability";
        };
    }

    @Override
    public double combatSeconds()
    {
        return decimal("rules.combatSeconds", GearVanishConfig.DEFAULT_COMBAT_SECONDS, 0.5, 60.0);
    }

    @Override
    public int lowDurabilityPercent()
    {
        // For example, a value of 0 or 101 falls back to DEFAULT_LOW_DURABILITY_PERCENT.
        return integer("rules.lowDurabilityPercent", GearVanishConfig.DEFAULT_LOW_DURABILITY_PERCENT, 1, 100);
    }

    @Override
    public boolean showInventoryButton()
    {
        return bool("gui.showInventoryButton", GearVanishConfig.DEFAULT_SHOW_INVENTORY_BUTTON);
    }

    @Override
    public int buttonOffsetX()
    {
        // Offsets outside -512 to 512 reset to 0, the same default used when the key is absent.
        return integer("gui.buttonOffsetX", 0, -512, 512);
    }

    @Override
    public int buttonOffsetY()
    {
        return integer("gui.buttonOffsetY", 0, -512, 512);
    }

    /**
     * Rewrites one value in place, preserving the rest of the file.
     *
     * <p>Walks the lines tracking the current section header so the first
     * occurrence of the key under the right [section] is the one changed,
     * never a same-named key further down. Writing the key back into an
     * existing file rather than regenerating that file means anyone who hand
     * edited their config keeps every comment and arrangement they had.
     */
    private void write(String section, String key, String rendered)
    {
        try
        {
            // If the file was deleted after load, the defaults are written again so the key line
            // exists to be replaced.
            if (Files.notExists(file))
            {
                Files.createDirectories(file.getParent());
                Files.writeString(file, DEFAULT_FILE, StandardCharsets.UTF_8);
            }
            List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
            String current = "";
            for (int i = 0; i < lines.size(); i++)
            {
                String trimmed = lines.get(i).trim();
                if (trimmed.startsWith("[") && trimmed.endsWith("]"))
                {
                    current = trimmed.substring(1, trimmed.length() - 1).trim();
                    continue;
                }
                int eq = trimmed.indexOf('=');
                // Requiring eq > 0 skips lines that start with '='. A commented-out key such as
                // "#combat = true" never matches, because its key text keeps the '#'.
                if (eq > 0 && current.equals(section) && trimmed.substring(0, eq).trim().equals(key))
                {
                    String line = lines.get(i);
                    // Text before the key, usually the indentation, is kept, and everything after
                    // the key is replaced, including any trailing comment. For example, "\tcombat
                    // = true" becomes "\tcombat = false".
                    lines.set(i, line.substring(0, line.indexOf(key)) + key + " = " + rendered);
                    Files.write(file, lines, StandardCharsets.UTF_8);
                    return;
                }
            }
            // The map has already been updated, so the change holds only until the next load.
            GearVanishMod.LOGGER.warn("No [{}] {} key in {}, change not persisted", section, key, file);
        }
        catch (IOException e)
        {
            GearVanishMod.LOGGER.warn("Could not save {}: {}", file, e.toString());
        }
    }

    // The defaults file carries its own explanations as TOML comments.
    private static final String DEFAULT_FILE = """
            #How each of your own pieces is drawn.
            #FULL   - untouched
            #TRIM   - plates gone, the trim pattern and the enchantment glint stay
            #GLINT  - only the enchantment shimmer stays
            #HIDDEN - nothing is drawn
            #The elytra has no trim, so it only understands FULL and HIDDEN.
            #Everyone running Gear Vanish sees exactly what is configured here.
            [appearance]
            \thead = "FULL"
            \tchest = "FULL"
            \tlegs = "FULL"
            \tfeet = "FULL"
            \telytra = "FULL"

            #Render layers that other mods bolt onto the player - Curios cosmetics,
            #Create backtanks and goggles, jetpacks, hats and so on.
            [modded_layers]
            \t#Drop those layers on your own model. Other players with Gear Vanish honour this too.
            \thideModdedLayers = false
            \t#Case-insensitive substrings matched against the layer's full class name.
            \t#Turn on logLayerNames to find out what a given mod actually calls its layer.
            \tmatch = ["curios", "backtank", "goggles", "jetpack", "hat"]
            \t#Log every render layer class seen on a player, once each. Debug aid.
            \tlogLayerNames = false

            #Conditions that temporarily bring pieces back, whatever the appearance says.
            [rules]
            \t#Show all four armor pieces while you are fighting.
            \tcombat = true
            \t#How long after the last hit you still count as fighting.
            \t#Range: 0.5 ~ 60.0
            \tcombatSeconds = 5.0
            \t#Show the helmet while your head is under water - handy for the turtle shell.
            \tunderwater = false
            \t#Show the elytra while you are actually gliding.
            \telytraFlight = true
            \t#Bring back any piece that is nearly broken, so hiding it cannot cost you the item.
            \tlowDurability = true
            \t#Range: 1 ~ 100
            \tlowDurabilityPercent = 15

            #The button that opens the screen from your inventory.
            [gui]
            \t#Show the button above the top right corner of the inventory.
            \tshowInventoryButton = true
            \t#Nudge the button if another mod already occupies that corner.
            \t#Range: -512 ~ 512
            \tbuttonOffsetX = 0
            \t#Range: -512 ~ 512
            \tbuttonOffsetY = 0
            """;
}
