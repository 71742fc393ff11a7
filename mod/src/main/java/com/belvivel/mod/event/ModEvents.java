package com.belvivel.mod.event;

import com.belvivel.mod.arrow.ChainBindManager;
import com.belvivel.mod.screen.FletchingTableScreenHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Game-bus handlers: the chain bind tick and opening the fletching table menu.
 */
public class ModEvents {

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Pulls bound mobs and releases expired binds; nothing else ticks ChainBindManager.
        ChainBindManager.tick(event.getServer());
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        if (!level.getBlockState(pos).is(Blocks.FLETCHING_TABLE)) return;
        // The menu is opened on the server, at this table's position, whose inventory
        // FletchingInventoryManager keeps; the position is sent for the client-side menu.
        if (event.getEntity() instanceof ServerPlayer player) {
            player.openMenu(new SimpleMenuProvider(
                    (syncId, inventory, p) -> new FletchingTableScreenHandler(syncId, inventory, level, pos),
                    Component.translatable("block.minecraft.fletching_table")), data -> data.writeBlockPos(pos));
        }
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }
}
