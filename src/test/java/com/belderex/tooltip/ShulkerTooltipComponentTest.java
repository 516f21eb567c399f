/*
 * Draws a shulker box image through the registered renderer into a graphics object that records
 * its calls, then checks those calls. The first pass uses the default settings. The second turns
 * counts and title off and pushes both sliders past their range.
 */
package com.belderex.tooltip;

import static org.junit.jupiter.api.Assertions.*;

import com.belderex.Game;
import com.belderex.config.BeldeRexConfig;
import com.belderex.config.BeldeRexConfigManager;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.ClientTooltipComponentCallback;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.DyeColor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShulkerTooltipComponentTest {
	private static final Font FONT = new Font();

	@BeforeEach
	void reset() {
		Game.reset();
	}

	/** Draws a red box of diamonds and stone through the renderer registered at start. */
	private static List<String> draw() {
		ClientTooltipComponent component = ClientTooltipComponentCallback.EVENT.invoker()
			.getComponent(Game.box(DyeColor.RED, Game.ITEMS).getTooltipImage().orElseThrow());
		// The component is 152 by 54, while the background drawn next is 176 by 78, so it reaches
		// 12 pixels past the component on each side: drawn at 100, 40, it starts at 88, 28.
		assertEquals(List.of(152, 54), List.of(component.getWidth(FONT), component.getHeight(FONT)));
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		component.extractImage(FONT, 100, 40, 152, 54, graphics);
		return graphics.calls();
	}

	private static long count(List<String> calls, String prefix) {
		return calls.stream().filter(call -> call.startsWith(prefix)).count();
	}

	@Test
	void drawsTintedBackgroundShadedSlotsItemsAndTitleAsSet() {
		List<String> calls = draw();
		assertEquals("blit gui_textured Identifier[namespace=minecraft, path=textures/gui/container/shulker_box.png]"
			+ " 88 28 1.0 1.0 176 78 256 256", calls.get(0));
		// 0.85 of the dye over white at alpha 176 * 0.85; the slot at darkness 0.45.
		assertEquals("fill 89 29 263 105 95bc4d47", calls.get(1));
		// The first slot sits at 88 + 8 and 28 + 18, 16 pixels square.
		assertEquals("fill 96 46 112 62 44541612", calls.get(2));
		assertEquals(List.of("item 5 diamond 96 46", "itemDecorations 5 diamond 96 46"), calls.subList(3, 5));
		// One background fill plus one shading fill for each of the 27 slots, the empty ones
		// included.
		assertEquals(1 + 27, count(calls, "fill"));
		// The title comes last, 8 pixels right of and 6 below the background's corner.
		assertEquals("text \"shulker_box\" 96 34 ffffffff false", calls.get(calls.size() - 1));

		BeldeRexConfig config = BeldeRexConfigManager.get();
		config.showItemCounts = false;
		config.showTitle = false;
		config.tintStrength = 2f;
		config.slotDarkness = -1f;
		calls = draw();
		// With counts off, both stacks still draw their items but no decorations, and with the
		// title off no text is drawn.
		assertEquals(List.of(0L, 0L, 2L), List.of(count(calls, "itemD"), count(calls, "text"), count(calls, "item ")));
		// Alpha b0 is the full 176, so a strength of 2 is drawn as 1.
		assertEquals("fill 89 29 263 105 b0b02e26", calls.get(1));
		// Alpha 00 means a darkness below zero shades nothing.
		assertEquals("fill 96 46 112 62 002c0c0a", calls.get(2));
	}
}
