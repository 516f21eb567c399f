package com.belderex.tooltip;

import com.belderex.config.BeldeRexConfig;
import com.belderex.config.BeldeRexConfigManager;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the shulker box GUI background
 * ({@code textures/gui/container/shulker_box.png}) tinted with the box's dye
 * color, with every item inside rendered into a 9x3 slot grid.
 *
 * <h2>Layout</h2>
 * <ul>
 *   <li>3 rows x 9 columns of 18x18 px slots.</li>
 *   <li>Slot top-left corner starts at local (7, 17) inside the container
 *       texture; slots are spaced 18 px apart in both directions.</li>
 *   <li>The container texture region drawn is 176 x 78 px.</li>
 *   <li>The drawing origin is shifted up-left by {@link #TOOLTIP_BORDER}
 *       from the tooltip's content position.</li>
 * </ul>
 *
 * The player inventory, hotbar and cursor-held item are not drawn. The
 * tooltip reports a fixed size of 152 x 54 px.
 */
public final class ShulkerTooltipComponent implements ClientTooltipComponent {
	// ---- Texture & geometry ---------------------------------------------

	/** Vanilla shulker-box container background. */
	private static final Identifier SHULKER_TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/shulker_box.png");
	private static final int SLOT_SIZE = 18;
	private static final int SLOT_INSET = 1;

	private static final int COLUMNS = 9;
	private static final int ROWS = 3;

	/** Horizontal padding inside the container. */
	private static final int PADDING_LEFT = 8;
	private static final int TITLE_X = 8;
	private static final int TITLE_Y = 6;
	private static final int SLOT_START_Y = 18;

	/** Size of the drawn {@code shulker_box.png} region in pixels. */
	private static final int BACKGROUND_WIDTH = 176;
	private static final int BACKGROUND_HEIGHT = 78;
	/** Offset from the tooltip's content position to the texture origin, in pixels. */
	private static final int TOOLTIP_BORDER = 12;

	private static final int TEXTURE_SHIFT = -1;

	// ---- State ----------------------------------------------------------

	private final ShulkerTooltipData data;

	public ShulkerTooltipComponent(ShulkerTooltipData data) {
		this.data = data;
	}

	@Override
	public int getWidth(Font font) {
		// Pinned so the tooltip does not grow when the item-name title is wider
		// than the container.
		return 152;
	}

	@Override
	public int getHeight(Font font) {
		return 54;
	}

	@Override
	public boolean showTooltipWithItemInHand() {
		return true;
	}

	@Override
	public void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics) {
		BeldeRexConfig config = BeldeRexConfigManager.get();
		// The origin moves 12 px up-left so the texture covers the tooltip's border area. For
		// example, content at (100, 40) draws the texture from (88, 28).
		int originX = x - TOOLTIP_BORDER;
		int originY = y - TOOLTIP_BORDER;

		// 1) Draw the shulker-box GUI background, then tint it with the dye color.
		graphics.blit(RenderPipelines.GUI_TEXTURED, SHULKER_TEXTURE, originX, originY, 1.0f, 1.0f, BACKGROUND_WIDTH, BACKGROUND_HEIGHT, 256, 256);
		int shulkerColor = data.color().getTextureDiffuseColor();
		// Clamping keeps the overlay alpha within 0..176. A strength of 0.5 gives alpha 88 and a
		// colour halfway between the dye and white. A strength of 0 makes the overlay invisible.
		float tintStrength = clamp01(config.tintStrength);
		int tintedColor = mix(shulkerColor, 0xFFFFFF, tintStrength);
		// The overlay stays 1 px inside every edge of the drawn texture.
		graphics.fill(originX + SLOT_INSET, originY + SLOT_INSET, originX + BACKGROUND_WIDTH - SLOT_INSET, originY + BACKGROUND_HEIGHT - SLOT_INSET, argb((int) (176 * tintStrength), tintedColor));

		// 2) Shade each slot and draw its item.
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLUMNS; col++) {
				// Row-major index from 0 to 26. Row 2, column 8 gives 26, the last entry in items.
				int index = row * COLUMNS + col;

				// Slot corner inside the container; SLOT_INSET shifts from slot
				// corner to the item's own 16x16 area.
				int slotX = originX + PADDING_LEFT - SLOT_INSET + col * SLOT_SIZE;
				int slotY = originY + SLOT_START_Y - SLOT_INSET + row * SLOT_SIZE;

				float slotDarkness = clamp01(config.slotDarkness);
				// The darkening factor ranges over 0.25..0.75. The fill alpha runs from 0 at
				// darkness 0 (invisible) to 153 at darkness 1.
				int shaded = darken(shulkerColor, 0.25f + 0.5f * slotDarkness);
				// The fill covers only the 16x16 item area inside the 18 px slot.
				graphics.fill(slotX + SLOT_INSET, slotY + SLOT_INSET, slotX + SLOT_SIZE - SLOT_INSET, slotY + SLOT_SIZE - SLOT_INSET, argb((int) (153 * slotDarkness), shaded));

				ItemStack stack = data.items().get(index);
				if (!stack.isEmpty()) {
					int itemX = slotX + SLOT_INSET;
					int itemY = slotY + SLOT_INSET;
					graphics.item(stack, itemX, itemY);
					if (config.showItemCounts) {
						// Decorations are drawn after the item so the count sits on top of it.
						graphics.itemDecorations(font, stack, itemX, itemY);
					}
				}
			}
		}

		// 3) Render the title on top.
		if (config.showTitle) {
			// The title is drawn last so no fill covers it. It uses opaque white with no shadow.
			graphics.text(font, data.title(), originX + TITLE_X, originY + TITLE_Y, 0xFFFFFFFF, false);
		}
	}

	// ---- Color helpers --------------------------------------------------

	/** Builds a 0xARGB int with the given 24-bit RGB and alpha. */
	private static int argb(int alpha, int rgb) {
		// Alpha must stay within 0..255 or it spills past bit 31; the callers here pass at most
		// 176.
		return (alpha << 24) | (rgb & 0xFFFFFF);
	}

	/** Linearly blend two RGB colors. ratioA = 0 -> rgbB, ratioA = 1 -> rgbA. */
	private static int mix(int rgbA, int rgbB, float ratioA) {
		float ratioB = 1f - ratioA;
		// Example: channel 200 mixed with 255 at ratioA 0.25 gives 50 + 191.25 = 241.25, which
		// rounds to 241.
		int r = Math.round(((rgbA >> 16) & 0xFF) * ratioA + ((rgbB >> 16) & 0xFF) * ratioB);
		int g = Math.round(((rgbA >> 8) & 0xFF) * ratioA + ((rgbB >> 8) & 0xFF) * ratioB);
		int b = Math.round((rgbA & 0xFF) * ratioA + (rgbB & 0xFF) * ratioB);
		return (r << 16) | (g << 8) | b;
	}

	/** Multiply an RGB color by {@code factor} (0 = black, 1 = unchanged). */
	private static int darken(int rgb, float factor) {
		int r = (rgb >> 16) & 0xFF;
		int g = (rgb >> 8) & 0xFF;
		int b = rgb & 0xFF;
		// Clamping only matters for a factor above 1 or below 0; the callers here stay within
		// 0.25..0.75.
		r = Math.max(0, Math.min(255, Math.round(r * factor)));
		g = Math.max(0, Math.min(255, Math.round(g * factor)));
		b = Math.max(0, Math.min(255, Math.round(b * factor)));
		return (r << 16) | (g << 8) | b;
	}

	private static float clamp01(float v) {
		return v < 0f ? 0f : (v > 1f ? 1f : v);
	}
}
