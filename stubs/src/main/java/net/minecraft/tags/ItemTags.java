// Stand-in for the game's item tags.
package net.minecraft.tags;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.ShulkerBoxBlock;

public final class ItemTags {
    /**
     * Membership is a fixed test on the item's block, while in the game a tag's members come from
     * data.
     */
    public static final TagKey<Item> SHULKER_BOXES =
            new TagKey<>(item -> item instanceof BlockItem blockItem && blockItem.getBlock() instanceof ShulkerBoxBlock);
}
