// Stand-in for the game's item stack: an item, a count and its data components.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public Item getItem() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public Component getHoverName() {
        Component customName = get(DataComponents.CUSTOM_NAME);
        return customName != null ? customName : Component.literal(String.valueOf(item));
    }

    public boolean is(TagKey<Item> tag) {
        return tag.members().test(item);
    }

    /**
     * Always empty here, while the game's stack asks its item for an image.
     */
    public Optional<TooltipComponent> getTooltipImage() {
        return Optional.empty();
    }

    /** The name line, then the lore lines. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        lines.addAll(components.containsKey(DataComponents.LORE) ? get(DataComponents.LORE) : List.of());
        return lines;
    }

    @Override
    public String toString() {
        return getCount() + " " + item;
    }
}
