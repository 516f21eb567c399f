// Stand-in for the game's GUI renderer: each draw call is recorded as one readable line.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Nothing is drawn: each call only appends a line to calls(), unlike the game's class, which feeds
 * real rendering.
 */
public class GuiGraphicsExtractor {
    private final List<String> calls = new ArrayList<>();

    /** Host side: the draw calls so far. */
    public List<String> calls() {
        return calls;
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        record("blit", pipeline.name(), texture, x, y, u, v, width, height, textureWidth, textureHeight);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, x2, y2, String.format("%08x", color));
    }

    public void item(ItemStack stack, int x, int y) {
        record("item", stack, x, y);
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        record("itemDecorations", stack, x, y);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        record("text", '"' + text.getString() + '"', x, y, String.format("%08x", color), shadow);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        record("centeredText", '"' + text.getString() + '"', x, y, String.format("%08x", color));
    }

    private void record(Object... parts) {
        calls.add(Stream.of(parts).map(String::valueOf).collect(Collectors.joining(" ")));
    }
}
