package com.belderex.tooltip;

import java.util.List;

import net.minecraft.network.chat.Component;

/** Reads market info from a tooltip's plain lines and turns it back into tooltip lines. */
public final class MarketInfoParser {
	private MarketInfoParser() {}

	/**
	 * Takes "Seller:", "Price:" and "Quantity:" lines, label case and surrounding spaces ignored.
	 * The first line for a field wins; blank values and other lines are passed over.
	 */
	public static MarketData parseLines(List<String> lines) {
		String seller = null;
		String price = null;
		String quantity = null;
		for (String line : lines) {
			int colon = line.indexOf(':');
			if (colon < 0) {
				continue;
			}
			String label = line.substring(0, colon).trim();
			String value = line.substring(colon + 1).trim();
			if (value.isEmpty()) {
				continue;
			}
			if (seller == null && label.equalsIgnoreCase("seller")) {
				seller = value;
			} else if (price == null && label.equalsIgnoreCase("price")) {
				price = value;
			} else if (quantity == null && label.equalsIgnoreCase("quantity")) {
				quantity = value;
			}
		}
		return new MarketData(seller, price, quantity);
	}

	/** Only a listing (a seller or a price) without a quantity gets the stack count. */
	public static MarketData withStackCountFallback(MarketData data, int stackCount) {
		if (data.quantity() != null || data.isEmpty()) {
			return data;
		}
		return new MarketData(data.seller(), data.price(), String.valueOf(stackCount));
	}

	public static void appendLines(List<Component> lines, MarketData data) {
		if (data.seller() != null) {
			lines.add(Component.translatable("belderex.market.seller", data.seller()));
		}
		if (data.price() != null) {
			lines.add(Component.translatable("belderex.market.price", data.price()));
		}
		if (data.quantity() != null) {
			lines.add(Component.translatable("belderex.market.quantity", data.quantity()));
		}
	}
}
