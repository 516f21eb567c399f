package com.belderex.tooltip;

import org.jetbrains.annotations.Nullable;

/** Market information extracted from an item's tooltip lore. */
public record MarketData(
        @Nullable String seller,
        @Nullable String price,
        @Nullable String quantity) {
    public boolean isEmpty() {
        // All three null means nothing was parsed; any single value counts as data.
        return seller == null && price == null && quantity == null;
    }
}
