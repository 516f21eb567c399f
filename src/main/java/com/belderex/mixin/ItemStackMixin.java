package com.belderex.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.mojang.blaze3d.platform.InputConstants;
import com.belderex.config.BeldeRexConfig;
import com.belderex.config.BeldeRexConfigManager;
import com.belderex.tooltip.MarketData;
import com.belderex.tooltip.MarketInfoParser;
import com.belderex.tooltip.ShulkerTooltipData;
import com.belderex.tooltip.ShulkerTooltipDataCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Mixin into {@link ItemStack} to customize the item's tooltip:
 *
 * <ul>
 *   <li>Override {@link ItemStack#getTooltipImage()} to attach our custom
 *       {@link TooltipComponent} for shulker boxes, which renders the
 *       shulker's inner inventory as a grid of item slots.</li>
 *   <li>Override {@code getTooltipLines} to replace the text lines: an
 *       "empty" line for empty boxes, parsed market info (seller, price,
 *       quantity) when enabled, or no lines at all otherwise.</li>
 * </ul>
 *
 * <p>Both injections delegate to {@link ShulkerTooltipDataCache}, which
 * caches the processed tooltip data by stack identity + identity of the
 * container/custom-name components so we don't walk the container every
 * frame.</p>
 */
@Mixin(value = ItemStack.class, priority = 1000)
public class ItemStackMixin {

	/**
	 * <ul>
	 *   <li>If we should render a custom tooltip for this stack (it's a
	 *       shulker box, config enabled, shift-held when required) we
	 *       return our own {@link ShulkerTooltipData}.</li>
	 *   <li>If the shulker is empty, return {@link Optional#empty()} so no
	 *       image is drawn.</li>
	 *   <li>Otherwise, fall through to whatever other mods / vanilla
	 *       selected.</li>
	 * </ul>
	 */
	@ModifyReturnValue(method = "getTooltipImage()Ljava/util/Optional;", at = @At("RETURN"))
	private Optional<TooltipComponent> belderex$addShulkerTooltip(Optional<TooltipComponent> original) {
		// Mixin code runs as part of ItemStack, so this is the stack whose tooltip is being built.
		// The cast goes through Object because the mixin class is not an ItemStack at compile
		// time.
		ItemStack stack = (ItemStack) (Object) this;
		if (!shouldRenderCustomTooltip(stack)) {
			return original;
		}

		// Gating has already passed, so data is only built or reused for shulker boxes.
		ShulkerTooltipData data = ShulkerTooltipDataCache.get(stack);
		// Returning Optional.empty() (instead of original) prevents vanilla from
		// rendering its default image for an empty shulker.
		return data.isEmpty()
			? Optional.empty()
			: Optional.of(data);
	}

	/**
	 * Replaces the shulker's tooltip lines. Empty boxes get a single
	 * "empty" line; otherwise, when market info is enabled, the vanilla
	 * lines are parsed for market data and replaced by a compact summary.
	 * Any other detail is intentionally dropped.
	 */
	@ModifyReturnValue(
		method = "getTooltipLines(Lnet/minecraft/world/item/Item$TooltipContext;Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/TooltipFlag;)Ljava/util/List;",
		at = @At("RETURN"))
	private List<Component> belderex$modifyTooltipLines(List<Component> original) {
		ItemStack stack = (ItemStack) (Object) this;
		if (!shouldRenderCustomTooltip(stack)) {
			return original;
		}
		ShulkerTooltipData data = ShulkerTooltipDataCache.get(stack);
		// The empty check comes before the market branch, so an empty box shows only the "empty"
		// line even when market info is on.
		if (data.isEmpty()) {
			List<Component> lines = new ArrayList<>(1);
			lines.add(Component.translatable("belderex.empty"));
			return lines;
		}

		BeldeRexConfig config = BeldeRexConfigManager.get();
		// An empty vanilla list skips parsing and falls through to returning no lines at all.
		if (config.showMarketInfo && !original.isEmpty()) {
			// The parser takes plain strings, so each line's styling is dropped before parsing.
			List<String> strings = new ArrayList<>(original.size());
			for (Component line : original) {
				strings.add(line.getString());
			}
			// The stack's count is passed along with the parsed result for the fallback step.
			MarketData market = MarketInfoParser.withStackCountFallback(MarketInfoParser.parseLines(strings), stack.getCount());
			List<Component> lines = new ArrayList<>(4);
			MarketInfoParser.appendLines(lines, market);
			return lines;
		}
		// With market info off, the vanilla lines are discarded rather than passed through.
		return new ArrayList<>(0);
	}

	// ---- gating ---------------------------------------------------------

	/**
	 * Returns {@code true} when we should replace this stack's tooltip:
	 * the feature is enabled, the stack is a shulker box, and (if
	 * requireShift is on) the player is holding a shift key.
	 */
	private static boolean shouldRenderCustomTooltip(ItemStack stack) {
		BeldeRexConfig config = BeldeRexConfigManager.get();
		// The cheap config and tag checks run first, so the key state is only polled for enabled
		// shulker boxes.
		if (!config.enabled || !stack.is(ItemTags.SHULKER_BOXES)) {
			return false;
		}
		if (!config.requireShift) {
			return true;
		}
		return isShiftDown();
	}

	/** True if either SHIFT key is currently held on the local client. */
	private static boolean isShiftDown() {
		return InputConstants.isKeyDown(225)
			|| InputConstants.isKeyDown(229);
	}
}
