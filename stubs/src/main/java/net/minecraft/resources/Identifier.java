package net.minecraft.resources;

/** Stand-in for the game's namespaced identifier ({@code namespace:path}). */
public record Identifier(String namespace, String path) {
    /**
     * There is no character check here; the game rejects an invalid namespace or path.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
