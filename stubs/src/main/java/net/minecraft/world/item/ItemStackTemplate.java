// Stand-in for the game's stored stack, from which a live ItemStack is made.
package net.minecraft.world.item;

public record ItemStackTemplate(Item item, int count) {
    public ItemStack create() {
        return new ItemStack(item, count);
    }
}
