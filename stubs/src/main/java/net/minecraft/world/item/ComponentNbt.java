// Part of the ItemStack stand-in (the game is not served): the NBT form of the vanilla item
// components the mod uses. Other components have none and are not saved.
package net.minecraft.world.item;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

final class ComponentNbt {
    private ComponentNbt() {
    }

    @Nullable
    static Tag encode(DataComponentType<?> type, Object value) {
        if (type == DataComponents.CUSTOM_DATA) return ((CustomData) value).copyTag();
        if (type == DataComponents.CUSTOM_MODEL_DATA) return IntTag.valueOf(((CustomModelData) value).value());
        if (type == DataComponents.POTION_CONTENTS) return potion((PotionContents) value);
        if (type == DataComponents.ENCHANTMENTS) return enchantments((ItemEnchantments) value);
        if (type == DataComponents.FIREWORKS) return fireworks((Fireworks) value);
        return null;
    }

    @Nullable
    static Object decode(@Nullable HolderLookup.Provider registries, DataComponentType<?> type, Tag tag) {
        if (type == DataComponents.CUSTOM_DATA) return tag instanceof CompoundTag c ? CustomData.of(c) : null;
        if (type == DataComponents.CUSTOM_MODEL_DATA) return tag instanceof NumericTag n ? new CustomModelData(n.getAsInt()) : null;
        if (!(tag instanceof CompoundTag c)) return null;
        if (type == DataComponents.POTION_CONTENTS) return potion(registries, c);
        if (type == DataComponents.ENCHANTMENTS) return enchantments(registries, c);
        if (type == DataComponents.FIREWORKS) return fireworks(c);
        return null;
    }

    private static <T> Optional<Holder<T>> lookup(@Nullable HolderLookup.Provider registries,
                                                  ResourceKey<? extends Registry<T>> registryKey, String id) {
        ResourceLocation location = ResourceLocation.tryParse(id);
        if (location == null) return Optional.empty();
        ResourceKey<T> key = ResourceKey.create(registryKey, location);
        if (registries != null) {
            Optional<HolderLookup.RegistryLookup<T>> lookup = registries.lookup(registryKey);
            // An id that no registry holds gives an empty result, and the callers then skip that
            // effect, potion or enchantment without error; in vanilla, an unknown registry id
            // makes decoding of the component fail.
            if (lookup.isPresent()) return lookup.get().get(key).<Holder<T>>map(h -> h);
        }
        @SuppressWarnings("unchecked")
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(registryKey.location());
        return registry == null ? Optional.empty() : registry.getHolder(key).<Holder<T>>map(h -> h);
    }

    private static String idOf(Holder<?> holder) {
        return holder.unwrapKey().map(k -> k.location().toString()).orElse("");
    }

    private static CompoundTag potion(PotionContents contents) {
        CompoundTag tag = new CompoundTag();
        contents.potion().ifPresent(p -> tag.putString("potion", idOf(p)));
        if (!contents.customEffects().isEmpty()) {
            ListTag effects = new ListTag();
            for (MobEffectInstance e : contents.customEffects()) {
                CompoundTag effect = new CompoundTag();
                effect.putString("id", idOf(e.getEffect()));
                effect.putInt("duration", e.getDuration());
                effect.putInt("amplifier", e.getAmplifier());
                effect.putBoolean("ambient", e.isAmbient());
                effect.putBoolean("show_particles", e.isVisible());
                effect.putBoolean("show_icon", e.showIcon());
                effects.add(effect);
            }
            tag.put("custom_effects", effects);
        }
        return tag;
    }

    private static PotionContents potion(@Nullable HolderLookup.Provider registries, CompoundTag tag) {
        Optional<Holder<Potion>> potion = tag.contains("potion", Tag.TAG_STRING)
                ? lookup(registries, Registries.POTION, tag.getString("potion")) : Optional.empty();
        List<MobEffectInstance> custom = new ArrayList<>();
        ListTag effects = tag.getList("custom_effects", Tag.TAG_COMPOUND);
        for (int i = 0; i < effects.size(); i++) {
            CompoundTag e = effects.getCompound(i);
            Optional<Holder<MobEffect>> effect = lookup(registries, Registries.MOB_EFFECT, e.getString("id"));
            effect.ifPresent(h -> custom.add(new MobEffectInstance(h, e.getInt("duration"), e.getInt("amplifier"),
                    e.getBoolean("ambient"), e.getBoolean("show_particles"), e.getBoolean("show_icon"))));
        }
        return new PotionContents(potion, custom);
    }

    private static CompoundTag enchantments(ItemEnchantments enchantments) {
        CompoundTag levels = new CompoundTag();
        for (Map.Entry<Holder<Enchantment>, Integer> e : enchantments.entrySet()) {
            levels.putInt(idOf(e.getKey()), e.getValue());
        }
        CompoundTag tag = new CompoundTag();
        tag.put("levels", levels);
        return tag;
    }

    private static ItemEnchantments enchantments(@Nullable HolderLookup.Provider registries, CompoundTag tag) {
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        CompoundTag levels = tag.getCompound("levels");
        for (String id : levels.getAllKeys()) {
            lookup(registries, Registries.ENCHANTMENT, id).ifPresent(h -> mutable.set(h, levels.getInt(id)));
        }
        return mutable.toImmutable();
    }

    private static CompoundTag fireworks(Fireworks fireworks) {
        CompoundTag tag = new CompoundTag();
        tag.putByte("flight_duration", (byte) fireworks.flightDuration());
        ListTag explosions = new ListTag();
        for (FireworkExplosion e : fireworks.explosions()) {
            CompoundTag explosion = new CompoundTag();
            explosion.putString("shape", e.shape().getSerializedName());
            explosion.put("colors", new IntArrayTag(e.colors().toIntArray()));
            explosion.put("fade_colors", new IntArrayTag(e.fadeColors().toIntArray()));
            explosion.putBoolean("has_trail", e.hasTrail());
            explosion.putBoolean("has_twinkle", e.hasTwinkle());
            explosions.add(explosion);
        }
        tag.put("explosions", explosions);
        return tag;
    }

    private static Fireworks fireworks(CompoundTag tag) {
        List<FireworkExplosion> explosions = new ArrayList<>();
        ListTag list = tag.getList("explosions", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.getCompound(i);
            FireworkExplosion.Shape shape = FireworkExplosion.Shape.SMALL_BALL;
            for (FireworkExplosion.Shape s : FireworkExplosion.Shape.values()) {
                // A shape name that matches no shape keeps SMALL_BALL here, while vanilla's enum
                // codec rejects an unknown shape name.
                if (s.getSerializedName().equals(e.getString("shape"))) shape = s;
            }
            explosions.add(new FireworkExplosion(shape, new IntArrayList(e.getIntArray("colors")),
                    new IntArrayList(e.getIntArray("fade_colors")), e.getBoolean("has_trail"), e.getBoolean("has_twinkle")));
        }
        return new Fireworks(tag.getByte("flight_duration"), explosions);
    }
}
