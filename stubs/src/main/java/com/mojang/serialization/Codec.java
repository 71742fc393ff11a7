// Stand-in for Mojang's Codec (the codec library is not served): reads and writes values as gson
// JSON only. decode/encode throw IllegalArgumentException on bad input; parse/encodeStart wrap
// them in a DataResult.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

public interface Codec<T> {
    Codec<String> STRING = primitive("a string", JsonPrimitive::isString, JsonElement::getAsString, JsonPrimitive::new);
    Codec<Integer> INT = primitive("a number", JsonPrimitive::isNumber, JsonElement::getAsInt, JsonPrimitive::new);
    Codec<Float> FLOAT = primitive("a number", JsonPrimitive::isNumber, JsonElement::getAsFloat, JsonPrimitive::new);
    Codec<Double> DOUBLE = primitive("a number", JsonPrimitive::isNumber, JsonElement::getAsDouble, JsonPrimitive::new);
    Codec<Boolean> BOOL = primitive("a boolean", JsonPrimitive::isBoolean, JsonElement::getAsBoolean, JsonPrimitive::new);

    T decode(JsonElement json);

    JsonElement encode(T value);

    default DataResult<T> parse(JsonElement json) {
        try {
            return DataResult.success(decode(json));
        } catch (RuntimeException e) {
            return DataResult.error(e.getMessage());
        }
    }

    default DataResult<JsonElement> encodeStart(T value) {
        try {
            return DataResult.success(encode(value));
        } catch (RuntimeException e) {
            return DataResult.error(e.getMessage());
        }
    }

    default <U> Codec<U> xmap(Function<? super T, ? extends U> to, Function<? super U, ? extends T> from) {
        return of(json -> to.apply(decode(json)), value -> encode(from.apply(value)));
    }

    default Codec<List<T>> listOf() {
        return of(json -> {
            if (json == null || !json.isJsonArray()) throw new IllegalArgumentException("Not a list: " + json);
            List<T> list = new ArrayList<>();
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                try {
                    list.add(decode(array.get(i)));
                } catch (RuntimeException e) {
                    throw new IllegalArgumentException("[" + i + "]: " + e.getMessage(), e);
                }
            }
            return List.copyOf(list);
        }, list -> {
            JsonArray array = new JsonArray();
            for (T value : list) array.add(encode(value));
            return array;
        });
    }

    /** A required field of a JSON object. */
    default MapCodec<T> fieldOf(String name) {
        return MapCodec.field(name, this, () -> {
            throw new IllegalArgumentException("No key " + name);
        }, value -> true);
    }

    /** A field that may be absent (or null): then Optional.empty(); an empty value is not written. */
    default MapCodec<Optional<T>> optionalFieldOf(String name) {
        return MapCodec.<Optional<T>>field(name, xmap(Optional::of, Optional::get), () -> Optional.empty(), Optional::isPresent);
    }

    /** A field that may be absent (or null): then the default value. */
    default MapCodec<T> optionalFieldOf(String name, T defaultValue) {
        // The value is always written, even when it equals the default; the codec library's
        // optionalFieldOf leaves a value equal to the default out when encoding.
        return MapCodec.field(name, this, () -> defaultValue, value -> true);
    }

    static <T> Codec<T> of(Function<JsonElement, T> decoder, Function<T, JsonElement> encoder) {
        return new Codec<>() {
            @Override
            public T decode(JsonElement json) {
                return decoder.apply(json);
            }

            @Override
            public JsonElement encode(T value) {
                return encoder.apply(value);
            }
        };
    }

    private static <T> Codec<T> primitive(String kind, Predicate<JsonPrimitive> accepts,
                                          Function<JsonElement, T> read, Function<T, JsonElement> write) {
        return of(json -> {
            if (json == null || !json.isJsonPrimitive() || !accepts.test(json.getAsJsonPrimitive())) {
                throw new IllegalArgumentException("Not " + kind + ": " + json);
            }
            return read.apply(json);
        }, write);
    }
}
