/*
 * Checks line parsing, the stack count fallback and the tooltip lines made from market data.
 */
package com.belderex.tooltip;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class MarketInfoParserTest {
	@Test
	void parsingFallbackAndLineRules() {
		MarketData data = MarketInfoParser.parseLines(List.of(
				"Shulker Box", "  SELLER :  Alex ", "price:", "Seller: Bob", "Price: 5 emeralds", "Quantity: 3 stacks"));
		assertEquals(new MarketData("Alex", "5 emeralds", "3 stacks"), data);
		assertTrue(MarketInfoParser.parseLines(List.of("Sold by: Alex", "no colon here")).isEmpty());

		MarketData priced = new MarketData(null, "5 emeralds", null);
		assertEquals(new MarketData(null, "5 emeralds", "4"), MarketInfoParser.withStackCountFallback(priced, 4));
		MarketData counted = new MarketData("Alex", null, "2");
		// Data that already has a quantity comes back as the same object.
		assertSame(counted, MarketInfoParser.withStackCountFallback(counted, 4));
		assertTrue(MarketInfoParser.withStackCountFallback(new MarketData(null, null, null), 4).isEmpty());

		List<Component> lines = new ArrayList<>();
		MarketInfoParser.appendLines(lines, new MarketData("Alex", null, "2"));
		assertEquals(List.of("Seller: Alex", "Quantity: 2"), lines.stream().map(Component::getString).toList());
	}
}
