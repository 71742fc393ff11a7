// Stand-in for Minecraft's FriendlyByteBuf (the game and netty are not served): a plain in-memory
// queue of written values, read back in order.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        values.addLast(pos.asLong());
        return this;
    }

    public BlockPos readBlockPos() {
        return BlockPos.of(read(Long.class));
    }

    /** Number of values written and not yet read. */
    public int readableValues() {
        return values.size();
    }

    private <T> T read(Class<T> type) {
        Object value = values.pollFirst();
        if (value == null) {
            throw new IndexOutOfBoundsException("Nothing left to read");
        }
        if (!type.isInstance(value)) {
            throw new IllegalStateException("Expected " + type.getSimpleName() + " but found " + value.getClass().getSimpleName());
        }
        return type.cast(value);
    }
}
