// Stand-in for the game's item: a name.
package net.minecraft.world.item;

public class Item {
    private final String name;

    public Item(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public interface TooltipContext {}
}
