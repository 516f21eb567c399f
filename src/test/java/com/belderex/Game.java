/*
 * Builds the one client that all tests share and gives the helpers they use. reset puts back a
 * known state: it closes the screen, releases held keys, unbinds the toggle, drains queued clicks
 * and restores the settings. The other helpers bind the toggle key, build shulker box stacks and
 * read tooltips as plain text.
 */
package com.belderex;

import com.belderex.config.BeldeRexConfigManager;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.ShulkerBoxBlock;

/** The game's part in tests; the mod starts once, as its listeners stay for the JVM's life. */
public final class Game {
    public static final Minecraft MC = new Minecraft();
    public static final List<ItemStack> ITEMS = List.of(new ItemStack(new Item("diamond"), 5), new ItemStack(new Item("stone"), 64));

    static {
        MC.start();
    }

    private Game() {}

    public static void reset() {
        MC.gui.setScreen(null);
        // The loop walks a copy, so it never runs over the live set of held keys while it releases
        // them.
        List.copyOf(Minecraft.HELD_KEYS).forEach(MC::release);
        bindToggle(0);
        // Drains clicks queued by an earlier test, so none of them toggles the config on the next
        // tick.
        while (BeldeRexKeyBindings.toggle().consumeClick()) {}
        BeldeRexConfigManager.get().resetDefaults();
    }

    public static void bindToggle(int key) {
        BeldeRexKeyBindings.toggle().setKey(new InputConstants.Key(key));
        // Rebuilds the key lookup so that presses of the new code reach the mapping at once.
        KeyMapping.resetMapping();
    }

    public static ItemStack box(DyeColor color, List<ItemStack> items, String... lore) {
        ItemStack box = new ItemStack(new BlockItem("shulker_box", new ShulkerBoxBlock(color)), 1);
        box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
        box.set(DataComponents.LORE, Stream.of(lore).<Component>map(Component::literal).toList());
        return box;
    }

    public static List<String> lines(ItemStack stack) {
        return stack.getTooltipLines(null, null, null).stream().map(Component::getString).toList();
    }
}
