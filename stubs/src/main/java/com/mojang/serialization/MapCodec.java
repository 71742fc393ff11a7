// Stand-in for Mojang's MapCodec (the codec library is not served): reads and writes a value as
// part of a gson JSON object (one or more of its fields).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public abstract class MapCodec<T> {
    public abstract T decode(JsonObject object);

    public abstract void encode(T value, JsonObject object);

    public final <O> RecordCodecBuilder<O, T> forGetter(Function<O, T> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** A codec of whole JSON objects. */
    public Codec<T> codec() {
        return Codec.of(json -> {
            if (json == null || !json.isJsonObject()) throw new IllegalArgumentException("Not an object: " + json);
            return decode(json.getAsJsonObject());
        }, value -> {
            JsonObject object = new JsonObject();
            encode(value, object);
            return object;
        });
    }

    /** One named field read with codec; absent (or null) gives ifAbsent; written when written says so. */
    static <T> MapCodec<T> field(String name, Codec<T> codec, Supplier<T> ifAbsent, Predicate<T> written) {
        return new MapCodec<>() {
            @Override
            public T decode(JsonObject object) {
                JsonElement json = object.get(name);
                if (json == null || json.isJsonNull()) return ifAbsent.get();
                try {
                    return codec.decode(json);
                } catch (RuntimeException e) {
                    throw new IllegalArgumentException(name + ": " + e.getMessage(), e);
                }
            }

            @Override
            public void encode(T value, JsonObject object) {
                if (written.test(value)) object.add(name, codec.encode(value));
            }
        };
    }
}
