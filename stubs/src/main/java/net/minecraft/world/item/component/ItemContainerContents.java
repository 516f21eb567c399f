// Stand-in for the game's container component: the stacks a box holds.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());

    private final List<ItemStackTemplate> items;

    private ItemContainerContents(List<ItemStackTemplate> items) {
        this.items = items;
    }

    /**
     * Empty stacks are dropped at creation, so slot positions are lost, while the game's component
     * keeps each slot and skips empties only when iterated.
     */
    public static ItemContainerContents fromItems(List<ItemStack> stacks) {
        return new ItemContainerContents(stacks.stream()
                .filter(stack -> !stack.isEmpty())
                .map(stack -> new ItemStackTemplate(stack.getItem(), stack.getCount()))
                .toList());
    }

    public Iterable<ItemStackTemplate> nonEmptyItems() {
        return items;
    }
}
