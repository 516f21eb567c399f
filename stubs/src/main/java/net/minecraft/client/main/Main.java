// Stand-in for the game's own start: starts the mod, then prints one shulker box's tooltip lines and
// the draw calls of its tooltip image.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.ClientTooltipComponentCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.ShulkerBoxBlock;

public final class Main {
    /**
     * Unlike the game's entry point, which parses launch options and opens the game, this builds
     * one shulker box from the arguments and prints its tooltip.
     */
    public static void main(String[] args) {
        if (args.length == 0) {
            System.out.println("usage: Main <dye colour or none> [item:count ...] [-- lore line ...]");
            return;
        }
        new Minecraft().start();

        DyeColor color = args[0].equals("none") ? null : DyeColor.valueOf(args[0].toUpperCase(Locale.ROOT));
        ItemStack box = new ItemStack(new BlockItem(args[0] + "_shulker_box", new ShulkerBoxBlock(color)), 1);
        List<ItemStack> items = new ArrayList<>();
        List<Component> lore = new ArrayList<>();
        int i = 1;
        for (; i < args.length && !args[i].equals("--"); i++) {
            String[] itemAndCount = args[i].split(":");
            items.add(new ItemStack(new Item(itemAndCount[0]), Integer.parseInt(itemAndCount[1])));
        }
        for (i++; i < args.length; i++) {
            lore.add(Component.literal(args[i]));
        }
        box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
        box.set(DataComponents.LORE, lore);

        System.out.println("Tooltip lines:");
        box.getTooltipLines(null, null, null).forEach(line -> System.out.println("  " + line.getString()));
        box.getTooltipImage().ifPresentOrElse(data -> {
            ClientTooltipComponent component = ClientTooltipComponentCallback.EVENT.invoker().getComponent(data);
            Font font = new Font();
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            component.extractImage(font, 12, 12, component.getWidth(font), component.getHeight(font), graphics);
            System.out.println("Tooltip image:");
            graphics.calls().forEach(call -> System.out.println("  " + call));
        }, () -> System.out.println("No tooltip image."));
    }
}
