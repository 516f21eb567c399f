// Stand-in for the game's resource identifier.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }
}
