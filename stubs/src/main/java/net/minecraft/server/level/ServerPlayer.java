// Stand-in for Minecraft's ServerPlayer (the game is not served): a player on the server with
// stats, advancements, menus, and the two block actions a test plays: right-click and break.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private PlayerAdvancements advancements;
    private int containerCounter;
    @Nullable
    private RegistryFriendlyByteBuf lastMenuExtraData;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public PlayerAdvancements getAdvancements() {
        if (advancements == null) advancements = new PlayerAdvancements(this);
        return advancements;
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public void awardStat(Stat<?> stat, int amount) {
        stats.increment(this, stat, amount);
    }

    /** Adds amount to the custom stat with this id (Stats.CUSTOM). */
    public void awardStat(ResourceLocation stat, int amount) {
        awardStat(Stats.CUSTOM.get(stat), amount);
    }

    public void awardStat(ResourceLocation stat) {
        awardStat(stat, 1);
    }

    // ---- menus ----

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, null);
    }

    /**
     * Closes an open menu, then makes the provider's menu with the next container id (1-100) and
     * opens it (containerMenu). The extra data the writer puts in a fresh buffer is kept in
     * getLastMenuExtraData(), as a client would receive it. Empty if the provider made no menu.
     */
    @Override
    public OptionalInt openMenu(MenuProvider provider, @Nullable Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf();
        if (extraDataWriter != null) extraDataWriter.accept(data);
        lastMenuExtraData = data;
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }

    /** The extra data written when the last menu was opened (null if none was opened). */
    @Nullable
    public RegistryFriendlyByteBuf getLastMenuExtraData() {
        return lastMenuExtraData;
    }

    // ---- block actions ----

    /**
     * Right-click on a block with a hand: posts PlayerInteractEvent.RightClickBlock. If a
     * listener cancels it, its cancellation result is returned; else PASS (blocks have no use
     * action in the stand-in).
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event =
                NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, hit.getBlockPos(), hit));
        if (event.isCanceled()) return event.getCancellationResult();
        return InteractionResult.PASS;
    }

    /** Right-click with the main hand on the top face of the block, at its centre. */
    public InteractionResult rightClickBlock(BlockPos pos) {
        Vec3 at = new Vec3(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5);
        return useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(at, Direction.UP, pos, false));
    }

    /**
     * Breaks the block as this player: posts BlockEvent.BreakEvent; unless canceled the block is
     * destroyed with its drop. False for air or when canceled.
     */
    public boolean breakBlock(BlockPos pos) {
        BlockState state = level().getBlockState(pos);
        if (state.isAir()) return false;
        BlockEvent.BreakEvent event = NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level(), pos, state, this));
        if (event.isCanceled()) return false;
        return level().destroyBlock(pos, true, this);
    }
}
