package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.core.component.DataComponentType;

/** Stand-in for the game's item stack: an item id, its damage, its components and its foil. */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0, 0, Set.of(), false);

    private final String item;
    private final int damage;
    private final int maxDamage;
    private final Set<DataComponentType> components;
    private final boolean foil;

    public ItemStack(String item, int damage, int maxDamage, Set<DataComponentType> components, boolean foil) {
        this.item = item;
        this.damage = damage;
        this.maxDamage = maxDamage;
        this.components = components;
        this.foil = foil;
    }

    /**
     * Only the shared EMPTY instance counts as empty, unlike the game, where an air item or a
     * count of zero also does.
     */
    public boolean isEmpty() {
        return this == EMPTY;
    }

    public boolean isDamageableItem() {
        return maxDamage > 0;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public int getDamageValue() {
        return damage;
    }

    public boolean has(DataComponentType component) {
        return components.contains(component);
    }

    /** Whether it shows the enchantment glint. */
    public boolean hasFoil() {
        return foil;
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : item + " " + (maxDamage - damage) + "/" + maxDamage
                + (foil ? " enchanted" : "") + components.stream().map(c -> " " + c.name()).sorted().reduce("", String::concat);
    }
}
