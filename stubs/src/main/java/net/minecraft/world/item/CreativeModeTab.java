// Stand-in for Minecraft's CreativeModeTab (the game is not served): a creative inventory tab with
// the stacks it shows.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component displayName;
    private final List<ItemStack> displayItems = new ArrayList<>();

    public CreativeModeTab(Component displayName) {
        this.displayName = displayName;
    }

    public Component getDisplayName() {
        return displayName;
    }

    /** The shown stacks; mutable, filled when the tab's contents are built. */
    public Collection<ItemStack> getDisplayItems() {
        return displayItems;
    }
}
