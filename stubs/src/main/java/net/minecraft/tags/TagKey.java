// Stand-in for the game's tag: which values belong to it.
package net.minecraft.tags;

import java.util.function.Predicate;

public record TagKey<T>(Predicate<T> members) {}
