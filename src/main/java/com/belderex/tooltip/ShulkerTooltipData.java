package com.belderex.tooltip;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ShulkerBoxBlock;

/**
 * Snapshot of a shulker box's contents, title and dye color, ready to be
 * consumed by {@link ShulkerTooltipComponent} for rendering a shulker GUI
 * inside an item tooltip.
 *
 * <p>Instances are cached per-stack identity by
 * {@link ShulkerTooltipDataCache}.</p>
 */
public final class ShulkerTooltipData implements TooltipComponent {
	/** 27 slots (9 cols x 3 rows); {@link ItemStack#EMPTY} for unused slots. */
	private final NonNullList<ItemStack> items;

	/** Dye color of the shulker box (used for the background tint). */
	private final DyeColor color;

	/** Styled title to display in the tooltip. */
	private final Component title;

	public ShulkerTooltipData(NonNullList<ItemStack> items, DyeColor color, Component title) {
		this.items = items;
		this.color = color;
		this.title = title;
	}

	public NonNullList<ItemStack> items() {
		return items;
	}

	public DyeColor color() {
		return color;
	}

	public Component title() {
		return title;
	}

	/**
	 * True when no slot contains a real item. Used to suppress the tooltip
	 * image for empty shulker boxes.
	 */
	public boolean isEmpty() {
		for (ItemStack item : items) {
			if (!item.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds a {@link ShulkerTooltipData} from a live {@link ItemStack},
	 * reading its {@link DataComponents#CONTAINER} component.
	 */
	public static ShulkerTooltipData fromStack(ItemStack stack) {
		// Always 27 entries, so the renderer can index 0..26 directly. Unfilled slots stay EMPTY.
		NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);

		ItemContainerContents container = stack.get(DataComponents.CONTAINER);
		// The identity check against the shared EMPTY instance skips iteration for boxes known to
		// be empty.
		if (container != null && container != ItemContainerContents.EMPTY) {
			int i = 0;
			// i advances only once per yielded item, so items fill the grid from slot 0 in
			// iteration order. Anything beyond 27 is dropped.
			for (ItemStackTemplate item : container.nonEmptyItems()) {
				if (i >= items.size()) {
					break;
				}
				// Each template becomes a fresh ItemStack, which is the costly step the cache
				// avoids.
				items.set(i++, item.create());
			}
		}

		// Prefer the explicit shulker-color component; fall back to the block's
		// color, then to purple.
		DyeColor color = stack.get(DataComponents.SHULKER_COLOR);
		if (color == null && stack.getItem() instanceof BlockItem blockItem) {
			Block block = blockItem.getBlock();
			if (block instanceof ShulkerBoxBlock shulkerBlock) {
				color = shulkerBlock.getColor();
			}
		}
		// After this line color is never null, which the renderer relies on when it calls color().
		if (color == null) {
			color = DyeColor.PURPLE;
		}

		// The hover name reflects a custom name when one is set, which is why the cache also keys
		// on CUSTOM_NAME.
		Component title = stack.getHoverName();

		return new ShulkerTooltipData(items, color, title);
	}
}
