package com.belderex.tooltip;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

/**
 * Fixed-capacity, identity-keyed memo cache for {@link ShulkerTooltipData}.
 *
 * <p>Building the data walks the container to materialize ItemStack
 * objects, so the most recent distinct stacks are remembered in a
 * round-robin set of slots.</p>
 *
 * <p>An entry matches only when the stack instance and the current
 * instances of its {@link DataComponents#CONTAINER} and
 * {@link DataComponents#CUSTOM_NAME} components are identical to the cached
 * ones; any identity mismatch causes a rebuild.</p>
 *
 * <h2>Thread safety</h2>
 * Access to the cache arrays is synchronized on a private lock.
 */
public final class ShulkerTooltipDataCache {
	private ShulkerTooltipDataCache() {}

	/**
	 * Holds at most 8 entries. The ninth distinct stack overwrites the oldest-written slot,
	 * whether or not that slot is still in use.
	 */
	private static final int CAPACITY = 8;
	private static final ItemStack[] STACKS = new ItemStack[CAPACITY];
	private static final Object[] CONTAINERS = new Object[CAPACITY];
	private static final Object[] CUSTOM_NAMES = new Object[CAPACITY];
	private static final ShulkerTooltipData[] DATA = new ShulkerTooltipData[CAPACITY];
	private static final Object LOCK = new Object();
	private static int nextSlot;

	/** Returns the shulker tooltip data for {@code stack}, rebuilding if needed. */
	public static ShulkerTooltipData get(ItemStack stack) {
		// Both component instances are read before locking and become part of the cache key.
		Object container = stack.get(DataComponents.CONTAINER);
		Object customName = stack.get(DataComponents.CUSTOM_NAME);
		synchronized (LOCK) {
			// Scan for a cached entry with matching stack and component identities.
			for (int i = 0; i < CAPACITY; i++) {
				// Every comparison uses reference equality, so an equal but distinct stack or a
				// replaced component instance misses. Null components match null.
				if (STACKS[i] == stack
						&& CONTAINERS[i] == container
						&& CUSTOM_NAMES[i] == customName) {
					ShulkerTooltipData cached = DATA[i];
					// Guards slots that have never been written.
					if (cached != null) {
						return cached;
					}
				}
			}
		}
		// Rebuild outside the lock so concurrent lookups are not blocked while
		// the container is walked.
		ShulkerTooltipData data = ShulkerTooltipData.fromStack(stack);
		synchronized (LOCK) {
			int slot = nextSlot;
			// Round-robin: after slot 7 the next write goes to slot 0.
			nextSlot = (nextSlot + 1) % CAPACITY;
			STACKS[slot] = stack;
			CONTAINERS[slot] = container;
			CUSTOM_NAMES[slot] = customName;
			DATA[slot] = data;
		}
		return data;
	}
}
