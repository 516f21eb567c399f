// Stand-in for the game's data component types.
package net.minecraft.core.component;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * Plain identity keys with no registry or codec behind them, unlike the game's registered
 * component types.
 */
public final class DataComponents {
    public static final DataComponentType<ItemContainerContents> CONTAINER = new DataComponentType<>();
    public static final DataComponentType<DyeColor> SHULKER_COLOR = new DataComponentType<>();
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>();
    public static final DataComponentType<List<Component>> LORE = new DataComponentType<>();
}
