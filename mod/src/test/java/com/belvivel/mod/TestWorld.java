package com.belvivel.mod;

import com.belvivel.mod.arrow.ArrowNbtGenerator;
import com.belvivel.mod.entity.CustomArrowEntity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.StandInLauncher;

/**
 * The mod booted once by the loader stand-in, and a fresh server level with a stone floor at y 0
 * and a player standing on it at the origin.
 */
public final class TestWorld {
    public static final StandInLauncher MOD = boot();

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();
    public final ServerPlayer player = server.addPlayer("Steve");

    public TestWorld() {
        for (int x = -8; x <= 24; x++) {
            for (int z = -8; z <= 8; z++) {
                level.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        player.setPos(0, 1, 0);
    }

    private static StandInLauncher boot() {
        // The first boot must find no config file, so it writes the defaults.
        try {
            Files.deleteIfExists(FMLPaths.CONFIGDIR.get().resolve("belvivel_expanded.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return StandInLauncher.load();
    }

    /** A custom arrow stack as the mod's generator writes it; parts are vanilla ids without namespace. */
    public static ItemStack arrow(String feather, String shaft, String tip, String effect) {
        CompoundTag nbt = new CompoundTag();
        nbt.putString("feather", "minecraft:" + feather);
        nbt.putString("shaft", "minecraft:" + shaft);
        nbt.putString("tip", "minecraft:" + tip);
        if (effect != null) nbt.putString("effect", "minecraft:" + effect);
        return ArrowNbtGenerator.createArrowStack(nbt, 1);
    }

    /** Fires the stack from the player's eyes as a bow does, at full draw. */
    public CustomArrowEntity shoot(ItemStack stack, double dx, double dy, double dz) {
        CustomArrowEntity arrow = (CustomArrowEntity) ((ArrowItem) stack.getItem())
                .createArrow(level, stack, player, new ItemStack(Items.BOW));
        arrow.shoot(dx, dy, dz, 3.0F, 0.0F);
        level.addFreshEntity(arrow);
        return arrow;
    }

    public Zombie zombie(double x, double z) {
        Zombie zombie = new Zombie(level);
        zombie.setPos(x, 1, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    /** The positions whose states match, in the box from (x0, y0, z0) to (x1, y1, z1). */
    public java.util.List<BlockPos> find(net.minecraft.world.level.block.Block block, int x0, int y0, int z0, int x1, int y1, int z1) {
        java.util.List<BlockPos> found = new java.util.ArrayList<>();
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    if (level.getBlockState(new BlockPos(x, y, z)).is(block)) found.add(new BlockPos(x, y, z));
                }
            }
        }
        return found;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }
}
