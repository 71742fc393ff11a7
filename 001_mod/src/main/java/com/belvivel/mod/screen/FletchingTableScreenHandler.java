/*
 * Runs the fletching table menu: four input slots (feather, shaft, tip, optional effect) feed one
 * output slot, and the rest are the player's inventory and hotbar. On the server the five-slot
 * container comes from FletchingInventoryManager for this block position, and a listener
 * recomputes the output whenever it changes. updateResult chooses a vanilla arrow, a vanilla
 * tipped arrow or a custom arrow, and stores its parts, experience and model number in custom
 * data. Taking the output by hand or by shift-click removes one of each input, records stats
 * through ArrowCraftTracker and then recomputes.
 */
package com.belvivel.mod.screen;

import com.belvivel.mod.advancement.ModCriteria;
import com.belvivel.mod.inventory.FletchingInventoryManager;
import com.belvivel.mod.registry.ModRegistries;
import com.belvivel.mod.stat.ArrowCraftTracker;
import com.belvivel.mod.stat.ModStats;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerListener;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class FletchingTableScreenHandler extends AbstractContainerMenu {

    /**
     * The lists hold bare item paths, which normalize compares against. A name's position is its
     * index in the model-number formula, so reordering or inserting entries changes the numbers
     * computed for existing combinations.
     */
    private static final List<String> FEATHERS = List.of("feather", "phantom_membrane", "wheat");
    private static final List<String> SHAFTS = List.of("stick", "blaze_rod", "breeze_rod", "bone", "end_rod", "fishing_rod", "chain");
    private static final List<String> TIPS = List.of(
        "flint", "amethyst_shard", "prismarine_shard", "echo_shard", "quartz",
        "gold_ingot", "copper_ingot", "shulker_shell", "iron_ingot", "diamond", "netherite_ingot", "heavy_core"
    );
    private static final List<String> EFFECTS = List.of(
        "gunpowder", "glowstone_dust", "slime_ball", "honeycomb", "ender_pearl",
        "blaze_powder", "turtle_helmet", "dragon_breath", "heart_of_the_sea", "wind_charge", "lapis_lazuli", "torch", "fire_charge", "firework_star", "firework_rocket"
    );
    /**
     * Entries are the names getPotionName returns. Index 0 here takes the effect block after the
     * 15 EFFECTS blocks in the model-number formula.
     */
    public static final List<String> POTIONS = List.of(
        "speed", "slowness", "strength", "weakness", "healing", "harming", "poison", "regeneration", "fire_resistance", "night_vision", "invisibility", "leaping", "slow_falling"
    );

    /**
     * Base numbers run from 1 to this value. Each effect or potion therefore shifts the number by
     * a whole block, which keeps every combination distinct.
     */
    private static final int TOTAL_BASES = FEATHERS.size() * SHAFTS.size() * TIPS.size(); // 3*7*12=252

    private final SimpleContainer inventory;
    private final Level level;
    private final BlockPos pos;
    /**
     * Set while updateResult or onTake is changing the container. The listener then skips
     * containerChanged, because setItem(4, ...) inside updateResult would otherwise call
     * updateResult again, recursively.
     */
    private boolean updating = false; // 防止重复更新
    
    public FletchingTableScreenHandler(int syncId, Inventory playerInventory, Level level, BlockPos pos) {
        super(ModRegistries.FLETCHING_TABLE_MENU.get(), syncId);
        this.level = level;
        this.pos = pos;

        // The server container is shared per table position, so items stay in it after the menu
        // closes. The client gets an empty five-slot container that the menu synchronization
        // fills.
        if (level instanceof ServerLevel serverLevel) {
            this.inventory = FletchingInventoryManager.get(serverLevel).getInventory(pos);
        } else {
            this.inventory = new SimpleContainer(5);
        }

        // listener is declared below, but Java runs field initializers before the constructor
        // body, so it is already non-null here.
        this.inventory.addListener(listener);

        // mayPlace filters both manual placement and moveItemStackTo during shift-clicks, so wrong
        // items never reach slots 0 to 3.
        this.addSlot(new Slot(inventory, 0, 8, 48) {
            @Override public boolean mayPlace(ItemStack stack) { return isValidFeather(stack); }
        });
        this.addSlot(new Slot(inventory, 1, 26, 48) {
            @Override public boolean mayPlace(ItemStack stack) { return isValidShaft(stack); }
        });
        this.addSlot(new Slot(inventory, 2, 44, 48) {
            @Override public boolean mayPlace(ItemStack stack) { return isValidTip(stack); }
        });
        this.addSlot(new Slot(inventory, 3, 98, 8) {
            @Override public boolean mayPlace(ItemStack stack) { return isValidEffect(stack); }
        });
        // Output-only slot. Nothing may be put in, and pickup is allowed only while a result is
        // present.
        this.addSlot(new Slot(inventory, 4, 98, 48) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            @Override public boolean mayPickup(Player player) { return !inventory.getItem(4).isEmpty(); }
            // The result is taken whole, since one set of inputs pays for the whole stack.
            @Override public ItemStack remove(int amount) { return super.remove(getItem().getCount()); }
            // Runs after the whole result has left the slot. Consumption, the dirty mark and stats
            // happen under updating, and one updateResult afterwards fills the output again if
            // inputs remain.
            @Override public void onTake(Player player, ItemStack stack) {
                updating = true;
                try {
                    inventory.getItem(0).shrink(1);
                    inventory.getItem(1).shrink(1);
                    inventory.getItem(2).shrink(1);
                    if (!inventory.getItem(3).isEmpty()) {
                        inventory.getItem(3).shrink(1);
                    }
                    // 显式标记脏
                    if (level instanceof ServerLevel sw) {
                        FletchingInventoryManager.get(sw).setDirty();
                    }

                    // --- 统计与成就记录 ---
                    if (player instanceof ServerPlayer serverPlayer && level instanceof ServerLevel serverWorld) {
                        // Vanilla arrows and tipped arrows never get CUSTOM_DATA, so taking them
                        // skips the tracker, the criterion and the stats.
                        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
                        if (customData != null) {
                            CompoundTag nbt = customData.copyTag();
                            String feather = nbt.getString("feather");
                            String shaft = nbt.getString("shaft");
                            String tip = nbt.getString("tip");
                            String effect = nbt.getString("effect");
                            String potionName = nbt.getString("potionName");
                            
                            ArrowCraftTracker tracker = ArrowCraftTracker.get(serverWorld);
                            // A true result adds one to the unique-combination stat.
                            // ARROWS_CRAFTED below grows by the full stack count, for example 2
                            // for a lingering-potion arrow.
                            boolean isNew = tracker.registerCraft(serverPlayer.getUUID(),
                                feather, shaft, tip, effect, potionName);

                            // 触发成就
                            ModCriteria.ARROW_CRAFTED.get().trigger(serverPlayer);

                            // 更新统计
                            serverPlayer.awardStat(ModStats.ARROWS_CRAFTED, stack.getCount());
                            if (isNew) {
                                serverPlayer.awardStat(ModStats.UNIQUE_COMBOS_CRAFTED);
                            }
                            
                        }
                    }
                } finally {
                    updating = false;
                }
                // Must run after updating is cleared and before super.onTake, so the slot holds
                // the next result, or nothing if any of the three required inputs is used up.
                updateResult(); // 一次性更新输出
                super.onTake(player, stack);
            }
        });

        // 常规背包 + 快捷栏
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                this.addSlot(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        for (int i = 0; i < 9; i++) {
            this.addSlot(new Slot(playerInventory, i, 8 + i * 18, 142));
        }

        updateResult();
    }

    /**
     * Fires on every container change, including changes made by other viewers of the same shared
     * container.
     */
    private final ContainerListener listener = new ContainerListener() {
        @Override
        public void containerChanged(Container container) {
            if (!updating) updateResult();
        }
    };

    /**
     * Cases are checked in order: missing required input, then basic recipe with a lingering
     * potion, then basic recipe with no effect, then validity, then custom arrow. Every path
     * clears updating in the finally block.
     */
    private void updateResult() {
        updating = true;
        try {
            ItemStack feather = inventory.getItem(0);
            ItemStack shaft = inventory.getItem(1);
            ItemStack tip = inventory.getItem(2);
            ItemStack effect = inventory.getItem(3);

            if (feather.isEmpty() || shaft.isEmpty() || tip.isEmpty()) {
                inventory.setItem(4, ItemStack.EMPTY);
                return;
            }

            // 原版箭矢配方：羽毛 + 木棍 + 燧石
            boolean isBasic = feather.getItem() == Items.FEATHER
                        && shaft.getItem() == Items.STICK
                        && tip.getItem() == Items.FLINT;

            // Feather, stick and flint with a lingering potion make 2 vanilla tipped arrows that
            // carry the potion's contents. The custom potion arrow below is therefore reached only
            // for non-basic combinations.
            if (   isBasic && !effect.isEmpty() && isLingeringPotion(effect)) {
            ItemStack result = new ItemStack(Items.TIPPED_ARROW, 2);
            PotionContents potionContents = effect.get(DataComponents.POTION_CONTENTS);
            if (potionContents != null) {
                result.set(DataComponents.POTION_CONTENTS, potionContents);
            }
            inventory.setItem(4, result);
            if (level instanceof ServerLevel sw) {
                FletchingInventoryManager.get(sw).setDirty();
            }
            return;
        }

            // Feather, stick and flint with no effect give 3 vanilla arrows. A basic combination
            // with an item effect such as gunpowder falls through to the custom arrow.
            if (isBasic && effect.isEmpty()) {
                inventory.setItem(4, new ItemStack(Items.ARROW, 3));
                if (level instanceof ServerLevel sw) {
                    FletchingInventoryManager.get(sw).setDirty();
                }
                return;
            }
            
            
            // 合法性检查
            if (!isValidFeather(feather) || !isValidShaft(shaft) || !isValidTip(tip) || !isValidEffect(effect)) {
                inventory.setItem(4, ItemStack.EMPTY);
                return;
            }

            // onTake and quickMoveStack read the feather, shaft, tip, effect and potionName keys
            // back for the tracker.
            CompoundTag nbt = new CompoundTag();
            nbt.putString("feather", toKey(feather.getItem()));
            nbt.putString("shaft", toKey(shaft.getItem()));
            nbt.putString("tip", toKey(tip.getItem()));
            // 其他普通效果（非滞留药水）
            if (!effect.isEmpty() && !isLingeringPotion(effect)) {
                nbt.putString("effect", toKey(effect.getItem()));
            }
            // Only the first effect decides potionName, through getPotionName, and unlisted
            // potions are stored as "unknown".
            if (!effect.isEmpty() && isLingeringPotion(effect)) {
                PotionContents potionContents = effect.get(DataComponents.POTION_CONTENTS);
                if (potionContents != null) {
                    @SuppressWarnings("deprecation")
                    Holder<Potion> potionHolder = potionContents.potion().orElse(null);
                    if (potionHolder != null) {
                        Potion potion = potionHolder.value();
                        nbt.putBoolean("isLingeringPotion", true);
                        ListTag effectList = new ListTag();
                        for (MobEffectInstance inst : potion.getEffects()) {
                            CompoundTag effectNbt = new CompoundTag();
                            // Keeps only the bare effect path, for example "poison", by removing
                            // the "effect.minecraft." prefix from the description id.
                            effectNbt.putString("id", inst.getEffect().value().getDescriptionId().replace("effect.minecraft.", ""));
                            effectNbt.putInt("duration", inst.getDuration());
                            effectNbt.putInt("amplifier", inst.getAmplifier());
                            effectList.add(effectNbt);
                        }
                        nbt.put("potionEffects", effectList);
                        nbt.putBoolean("isPotionEffect", true);
                        String potionName = getPotionName(potion);
                        nbt.putString("potionName", potionName);
                    }
                }
            }
            // Description ids such as "block.minecraft.end_rod" are passed straight in, and
            // normalize inside strips the prefix.
            int base = FletchingTableScreenHandler.computeBaseModelData(
                feather.getItem().getDescriptionId(),
                shaft.getItem().getDescriptionId(),
                tip.getItem().getDescriptionId()
            );
            int modelData = base;
            if (!effect.isEmpty()) {
                int globalIndex = -1;
                if (isLingeringPotion(effect)) {
                    PotionContents potionContents = effect.get(DataComponents.POTION_CONTENTS);
                    if (potionContents != null) {
                        @SuppressWarnings("deprecation")
                        Holder<Potion> potionHolder = potionContents.potion().orElse(null);
                        if (potionHolder != null) {
                            Potion potion = potionHolder.value();
                            String potionName = getPotionName(potion);
                            int pIdx = POTIONS.indexOf(potionName);
                            if (pIdx >= 0) {
                                // Potions come after all item effects. speed (pIdx 0) gives
                                // globalIndex 15, which matches computeModelDataWithPotion.
                                globalIndex = EFFECTS.size() + pIdx;
                            }
                        }
                    }
                } else {
                    String effectId = toKey(effect.getItem());
                    int eIdx = EFFECTS.indexOf(normalize(effectId));
                    if (eIdx >= 0) {
                        globalIndex = eIdx;
                    }
                }
                if (globalIndex >= 0) {
                    // Example: phantom membrane, bone and diamond give base (1*7+3)*12+9+1 = 130.
                    // Adding gunpowder (index 0) makes 130+252 = 382, and a lingering speed potion
                    // makes 130+252*16 = 4162. An unknown potion keeps 130.
                    modelData = base + TOTAL_BASES * (globalIndex + 1);
                }
            }
            nbt.putInt("modelData", modelData);
            int count = 1;
            if (!effect.isEmpty() && isLingeringPotion(effect)) {
                count = 2; // 滞留药水箭矢 2 支
            }
            // Bonuses add up. For example, phantom membrane, end rod, netherite ingot and a
            // lingering potion give 1+1+1+3+2 = 8.
            int exp = 1; // 基础1点
            if (feather.getItem() == Items.PHANTOM_MEMBRANE) exp += 1; // 幻翼皮膜多1点
            if (shaft.getItem() == Items.END_ROD) exp += 1; // 末地烛多1点
            if (tip.getItem() == Items.IRON_INGOT) exp += 1; // 铁锭多1点
            if (tip.getItem() == Items.DIAMOND) exp += 2; // 钻石多2点
            if (tip.getItem() == Items.NETHERITE_INGOT) exp += 3; // 下界合金锭多3点
            if (effect.getItem() == Items.LAPIS_LAZULI) exp += 1; // 青金石 +1 经验
            if (effect.getItem() == Items.TORCH) exp += 1; // 火把 +1 经验（与青金石等大）
            // 如果是滞留药水，额外给经验
            if (isLingeringPotion(effect)) {
                exp += 2; // 滞留药水多给2点经验
            }
            nbt.putInt("craftExp", exp); // 记录本次合成给予的经验
            ItemStack result = new ItemStack(ModRegistries.CUSTOM_ARROW.get(), count);
            result.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
            // Leaves CUSTOM_MODEL_DATA off when the number is 0.
            if (modelData != 0) {
                result.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(modelData));
            }
            inventory.setItem(4, result);
            if (level instanceof ServerLevel sw) {
                FletchingInventoryManager.get(sw).setDirty();
            }
        } finally {
            updating = false;
        }
    }

    /**
     * Turns "item.minecraft.feather" into "minecraft:feather", and block ids likewise. Description
     * ids with any other prefix are returned unchanged.
     */
    private static String toKey(Item item) {
        String id = item.getDescriptionId(); // eg. "item.minecraft.feather"
        if (id.startsWith("item.minecraft.")) {
            return id.replace("item.minecraft.", "minecraft:");
        }
        if (id.startsWith("block.minecraft.")) {
            return id.replace("block.minecraft.", "minecraft:");
        }
        return id;
    }

    /** Base model data (no effect) */
    public static int computeBaseModelData(String featherKey, String shaftKey, String tipKey) {
        // Accepts keys with "minecraft:", "item.minecraft." or "block.minecraft." prefixes, or
        // with none. Feather, stick and flint give 1, wheat, chain and heavy core give 252, and
        // any unknown part gives 0.
        String f = normalize(featherKey);
        String s = normalize(shaftKey);
        String t = normalize(tipKey);
        int fIdx = FEATHERS.indexOf(f);
        int sIdx = SHAFTS.indexOf(s);
        int tIdx = TIPS.indexOf(t);
        if (fIdx == -1 || sIdx == -1 || tIdx == -1) return 0;
        return (fIdx * SHAFTS.size() + sIdx) * TIPS.size() + tIdx + 1;
    }

    /** Final model data with effect item included */
    public static int computeModelDataWithEffect(String featherKey, String shaftKey, String tipKey, ItemStack effectStack) {
        // A lingering potion is not in EFFECTS, so it gets only the base number here. Potion
        // arrows need computeModelDataWithPotion.
        int base = computeBaseModelData(featherKey, shaftKey, tipKey);
        if (base == 0) return 0;
        if (effectStack.isEmpty()) return base;
        String effectId = toKey(effectStack.getItem());
        int eIdx = EFFECTS.indexOf(normalize(effectId));
        if (eIdx < 0) return base;
        return base + TOTAL_BASES * (eIdx + 1);
    }
    /** Final model data with potion name (e.g. "speed") */
    public static int computeModelDataWithPotion(String featherKey, String shaftKey, String tipKey, String potionName) {
        // Expects a name as produced by getPotionName. slow_falling (index 12) adds 252*28 = 7056,
        // so the highest value possible is 7308.
        int base = computeBaseModelData(featherKey, shaftKey, tipKey);
        if (base == 0) return 0;
        int pIdx = POTIONS.indexOf(potionName);
        if (pIdx < 0) return base;
        return base + TOTAL_BASES * (EFFECTS.size() + pIdx + 1);
    }

    /**
     * Maps the first effect's id to a potion name, for example instant_damage to "harming" and
     * jump_boost to "leaping". It gives "unknown" when there are no effects or the id is not
     * listed.
     */
    private static String getPotionName(Potion potion) {
        List<MobEffectInstance> effects = potion.getEffects();
        if (effects.isEmpty()) return "unknown";
        MobEffectInstance inst = effects.get(0);
        String id = inst.getEffect().value().getDescriptionId().replace("effect.minecraft.", "");
        return switch (id) {
            case "speed" -> "speed";
            case "slowness" -> "slowness";
            case "strength" -> "strength";
            case "weakness" -> "weakness";
            case "instant_health" -> "healing";
            case "instant_damage" -> "harming";
            case "poison" -> "poison";
            case "regeneration" -> "regeneration";
            case "fire_resistance" -> "fire_resistance";
            case "night_vision" -> "night_vision";
            case "invisibility" -> "invisibility";
            case "jump_boost" -> "leaping";
            case "slow_falling" -> "slow_falling";
            default -> "unknown";
        };
    }

    /**
     * Strips only the first matching prefix. A null key gives "", which matches no list entry, so
     * lookups miss.
     */
    public static String normalize(String key) {
    if (key == null) return "";
    if (key.startsWith("minecraft:")) return key.substring("minecraft:".length());
    if (key.startsWith("item.minecraft.")) return key.substring("item.minecraft.".length());
    if (key.startsWith("block.minecraft.")) return key.substring("block.minecraft.".length());
    return key;
}

    /**
     * Only the lingering potion item counts. Other potion items fail isValidEffect and cannot be
     * placed in the effect slot.
     */
    public static boolean isLingeringPotion(ItemStack stack) {
        return stack.getItem() == Items.LINGERING_POTION;
    }

    private boolean isValidFeather(ItemStack s) {
        return s.getItem() == Items.FEATHER || s.getItem() == Items.PHANTOM_MEMBRANE || s.getItem() == Items.WHEAT;
    }
    private boolean isValidShaft(ItemStack s) {
        return s.getItem() == Items.STICK || s.getItem() == Items.BLAZE_ROD || s.getItem() == Items.BREEZE_ROD
            || s.getItem() == Items.BONE || s.getItem() == Items.END_ROD || s.getItem() == Items.FISHING_ROD
            || s.getItem() == Items.CHAIN;
    }
    private boolean isValidTip(ItemStack s) {
        return s.getItem() == Items.FLINT || s.getItem() == Items.PRISMARINE_SHARD || s.getItem() == Items.ECHO_SHARD
            || s.getItem() == Items.AMETHYST_SHARD || s.getItem() == Items.QUARTZ || s.getItem() == Items.GOLD_INGOT
            || s.getItem() == Items.COPPER_INGOT || s.getItem() == Items.SHULKER_SHELL || s.getItem() == Items.IRON_INGOT
            || s.getItem() == Items.DIAMOND || s.getItem() == Items.NETHERITE_INGOT || s.getItem() == Items.HEAVY_CORE;
    }
    /**
     * Includes lingering potions, so one can fill the effect slot and reach either the
     * tipped-arrow branch or the custom potion branch.
     */
    private boolean isValidEffect(ItemStack s) {
        if (s.isEmpty()) return true;
        return s.getItem() == Items.GUNPOWDER || s.getItem() == Items.GLOWSTONE_DUST || s.getItem() == Items.SLIME_BALL
            || s.getItem() == Items.HONEYCOMB || s.getItem() == Items.ENDER_PEARL || s.getItem() == Items.BLAZE_POWDER
            || s.getItem() == Items.TURTLE_HELMET || s.getItem() == Items.DRAGON_BREATH || s.getItem() == Items.HEART_OF_THE_SEA
            || s.getItem() == Items.WIND_CHARGE || s.getItem() == Items.LAPIS_LAZULI || s.getItem() == Items.TORCH
            || s.getItem() == Items.FIRE_CHARGE || s.getItem() == Items.FIREWORK_STAR
            || s.getItem() == Items.FIREWORK_ROCKET || isLingeringPotion(s);
    }

    /**
     * Index map: 0 to 3 are inputs, 4 is output, 5 to 31 are main inventory and 32 to 40 are
     * hotbar. Moves from the table go to 5 to 40 in reverse, and moves from the player go to 0 to
     * 3, where each slot's mayPlace picks the match.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int slot) {
        // Shift-click on the output: try to place the whole result in the player slots, hotbar end
        // first. Inputs are consumed only if that move succeeded, and a part that found no room
        // is dropped.
        if (slot == 4) {
            // 记录合成内容
            ItemStack result = getSlot(slot).getItem();
            // copy keeps the count and data before moveItemStackTo changes result in place, and
            // the stats below use it. ARROWS_CRAFTED counts the full stack even when part of it
            // was dropped.
            if (!result.isEmpty()) {
                ItemStack copy = result.copy();
                if (!this.moveItemStackTo(result, 5, 41, true)) return ItemStack.EMPTY;
                // What found no room is dropped at the player's feet.
                if (!result.isEmpty()) player.drop(result.copy(), false);

                inventory.getItem(0).shrink(1);
                inventory.getItem(1).shrink(1);
                inventory.getItem(2).shrink(1);
                if (!inventory.getItem(3).isEmpty()) {
                    inventory.getItem(3).shrink(1);
                }
                // The output is cleared directly, so updateResult below only fills it again if the
                // reduced inputs still form a recipe.
                inventory.setItem(4, ItemStack.EMPTY);

                // --- 统计与成就记录 ---
                if (player instanceof ServerPlayer serverPlayer && level instanceof ServerLevel serverWorld) {
                    CustomData customData = copy.get(DataComponents.CUSTOM_DATA);
                    if (customData != null) {
                        CompoundTag nbt = customData.copyTag();
                        String feather = nbt.getString("feather");
                        String shaft = nbt.getString("shaft");
                        String tip = nbt.getString("tip");
                        String effect = nbt.getString("effect");
                        String potionName = nbt.getString("potionName");
                        
                        ArrowCraftTracker tracker = ArrowCraftTracker.get(serverWorld);
                        boolean isNew = tracker.registerCraft(serverPlayer.getUUID(),
                            feather, shaft, tip, effect, potionName);

                        // 触发成就
                        ModCriteria.ARROW_CRAFTED.get().trigger(serverPlayer);

                        // 更新统计
                        serverPlayer.awardStat(ModStats.ARROWS_CRAFTED, copy.getCount());
                        if (isNew) {
                            serverPlayer.awardStat(ModStats.UNIQUE_COMBOS_CRAFTED);
                        }
                    }
                }

                updateResult();
                if (level instanceof ServerLevel sw) {
                    FletchingInventoryManager.get(sw).setDirty();
                }
                return copy;
            }
            return ItemStack.EMPTY;
        }

        ItemStack stack = getSlot(slot).getItem();
        if (stack.isEmpty()) return ItemStack.EMPTY;

        // Slot 4 was handled above, so here slot is an input. Moving an input out changes the
        // recipe, so updating is cleared and the output recomputed at once.
        if (slot < 5) {
            if (!this.moveItemStackTo(stack, 5, 41, true)) return ItemStack.EMPTY;
            if (slot < 4) {
                updating = false;
                updateResult();
            }
        } else {
            if (!this.moveItemStackTo(stack, 0, 4, false)) return ItemStack.EMPTY;
        }
        return stack;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays open while the table stands and the player is within 8 blocks of it.
        return level.getBlockState(pos).is(Blocks.FLETCHING_TABLE)
                && player.position().distanceToSqr(Vec3.atCenterOf(pos)) <= 64.0;
    }

    /**
     * The server container belongs to the manager and outlives this menu. Removing the listener
     * stops changes made later, for example by another viewer, from calling back into this closed
     * menu.
     */
    @Override
    public void removed(Player player) {
        super.removed(player);
        this.inventory.removeListener(listener);
        if (level instanceof ServerLevel sw) {
            FletchingInventoryManager.get(sw).setDirty();
        }
    }

    /**
     * Returns the live container itself, so changes made through it fire the listener while the
     * menu is open.
     */
    public SimpleContainer getInventory() {
        return inventory;
    }
}
