/*
 * Checks what the mod makes of a shulker box stack. This covers the image data with its slots,
 * colour and title, and the tooltip lines that turn lore into market info. It also covers the
 * settings and the shift key that switch both off.
 */
package com.belderex.tooltip;

import static com.belderex.Game.ITEMS;
import static com.belderex.Game.MC;
import static org.junit.jupiter.api.Assertions.*;

import com.belderex.Game;
import com.belderex.config.BeldeRexConfig;
import com.belderex.config.BeldeRexConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShulkerTooltipTest {
	@BeforeEach
	void reset() {
		Game.reset();
	}

	private static ShulkerTooltipData image(ItemStack stack) {
		return (ShulkerTooltipData) stack.getTooltipImage().orElseThrow();
	}

	@Test
	void shulkerBoxImageIsItsContentsReusedUntilAComponentIsReplaced() {
		ItemStack box = Game.box(DyeColor.RED, ITEMS);
		ShulkerTooltipData data = image(box);
		// The contents are padded with empty stacks, which print as 0 null.
		assertEquals("[5 diamond, 64 stone, 0 null]", data.items().subList(0, 3).toString());
		assertEquals(DyeColor.RED, data.color());
		assertEquals("shulker_box", data.title().getString());
		// The same stack returns the same data object, while an equal new stack gets its own.
		assertSame(data, image(box));
		assertNotSame(data, image(Game.box(DyeColor.RED, ITEMS)));

		box.set(DataComponents.CUSTOM_NAME, Component.literal("Loot"));
		ShulkerTooltipData renamed = image(box);
		// Setting a component on the stack makes the next image be built anew, so the new name
		// shows.
		assertEquals("Loot", renamed.title().getString());
		box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(ITEMS.subList(0, 1)));
		assertTrue(image(box).items().get(1).isEmpty());
	}

	@Test
	void tooltipLinesBecomeMarketInfo() {
		ItemStack box = Game.box(DyeColor.RED, ITEMS, "Seller: Alex", "Price: 5 emeralds");
		// With the image shown, the name and lore lines give way to the market lines, and quantity
		// falls back to the box's count of 1.
		assertEquals(List.of("Seller: Alex", "Price: 5 emeralds", "Quantity: 1"), Game.lines(box));
		BeldeRexConfigManager.get().showMarketInfo = false;
		assertEquals(List.of(), Game.lines(box));

		ItemStack empty = Game.box(DyeColor.RED, List.of(), "Seller: Alex");
		// An empty box keeps its Empty line and gets no image, even when it has market lore.
		assertEquals(List.of("Empty"), Game.lines(empty));
		assertEquals(Optional.empty(), empty.getTooltipImage());
	}

	@Test
	void gatingLeavesTheGamesTooltipAlone() {
		BeldeRexConfig config = BeldeRexConfigManager.get();
		ItemStack box = Game.box(DyeColor.RED, ITEMS, "Seller: Alex");
		// Items that are not shulker boxes keep their own tooltip.
		assertEquals(List.of("stone"), Game.lines(new ItemStack(new Item("stone"), 1)));

		config.requireShift = true;
		assertEquals(Optional.empty(), box.getTooltipImage());
		// Without shift, the game's name and lore lines stay and no image is made.
		assertEquals(List.of("shulker_box", "Seller: Alex"), Game.lines(box));
		for (int shift : new int[] {225, 229}) {
			MC.press(shift);
			assertEquals(List.of("Seller: Alex", "Quantity: 1"), Game.lines(box));
			MC.release(shift);
		}

		config.requireShift = false;
		config.enabled = false;
		assertEquals(List.of("shulker_box", "Seller: Alex"), Game.lines(box));
	}

	@Test
	void colourFallsBackToBlockThenPurpleAndOnly27SlotsAreKept() {
		List<ItemStack> thirty = new ArrayList<>();
		for (int i = 0; i < 30; i++) {
			thirty.add(new ItemStack(new Item("item" + i), 1));
		}
		// A box with no colour on its block or its stack gets purple.
		ShulkerTooltipData data = image(Game.box(null, thirty));
		assertEquals(DyeColor.PURPLE, data.color());
		assertEquals(27, data.items().size());
		// Only the first 27 of the 30 stacks are kept, so the last slot holds item26.
		assertEquals("1 item26", data.items().get(26).toString());

		ItemStack recoloured = Game.box(DyeColor.RED, ITEMS);
		recoloured.set(DataComponents.SHULKER_COLOR, DyeColor.BLUE);
		// A colour set on the stack wins over the block's red.
		assertEquals(DyeColor.BLUE, image(recoloured).color());
	}
}
