/*
 * Runs the fletching table's crafting menu: feather, shaft, tip and an optional effect go in slots
 * 0 to 3, and slot 4 shows the computed arrow. A listener on the container calls updateResult
 * whenever contents change, and the updating flag keeps the menu's own writes from re-entering
 * that computation. Feather, stick and flint with no effect, glowstone dust or an allowed
 * lingering potion give vanilla arrows. Other valid mixes give a custom arrow whose custom data
 * records its parts, experience and a model number. Taking the result consumes one of each
 * ingredient and, on the server, awards experience, stats and a criterion.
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

/**
 * 箭矢制作台界面处理器，制作箭矢的核心逻辑
 * 管理箭矢制作界面的槽位、合成公式、制作结果计算
 */
public class FletchingTableScreenHandler extends AbstractContainerMenu {

    /**
     * A material's position in each of these lists is its index in the model-number formula, so
     * reordering or inserting entries changes the model number of every existing combination.
     */
    private static final List<String> FEATHERS = List.of(
            "feather",
            "phantom_membrane",
            "wheat"
    );

    /**
     * Seven shafts; an index here is multiplied by the tip count (12) when the base model number
     * is built.
     */
    private static final List<String> SHAFTS = List.of(
            "stick",
            "blaze_rod",
            "breeze_rod",
            "bone",
            "end_rod",
            "fishing_rod",
            "chain"
    );

    /**
     * Twelve tips; the tip index is the lowest-order digit of the base model number.
     */
    private static final List<String> TIPS = List.of(
            "flint",
            "amethyst_shard",
            "prismarine_shard",
            "echo_shard",
            "quartz",
            "gold_ingot",
            "copper_ingot",
            "shulker_shell",
            "iron_ingot",
            "diamond",
            "netherite_ingot",
            "heavy_core"
    );

    /**
     * Fifteen effects; effect index e shifts the model number by TOTAL_BASES * (e + 1), and
     * potions are numbered after all of these.
     */
    private static final List<String> EFFECTS = List.of(
            "gunpowder",
            "glowstone_dust",
            "slime_ball",
            "honeycomb",
            "ender_pearl",
            "blaze_powder",
            "turtle_helmet",
            "dragon_breath",
            "heart_of_the_sea",
            "wind_charge",
            "lapis_lazuli",
            "torch",
            "fire_charge",
            "firework_star",
            "firework_rocket"
    );

    /**
     * Names produced by getPotionName; a lingering potion counts as allowed only if its name is in
     * this list, and potion index p shifts the model number by TOTAL_BASES * (15 + p + 1).
     */
    public static final List<String> POTIONS = List.of(
            "speed",
            "slowness",
            "strength",
            "weakness",
            "healing",
            "harming",
            "poison",
            "regeneration",
            "fire_resistance",
            "night_vision",
            "invisibility",
            "leaping",
            "slow_falling"
    );

    /**
     * 3 * 7 * 12 = 252 base combinations, so base model numbers run from 1 to 252 and each effect
     * or potion occupies its own band of 252 above that.
     */
    private static final int TOTAL_BASES = FEATHERS.size() * SHAFTS.size() * TIPS.size();

    /**
     * Slots 0 to 4 of this container back the five table slots; the menu reads and writes it
     * directly.
     */
    private final SimpleContainer inventory;
    private final Level level;
    private final BlockPos pos;
    /**
     * True while the menu itself is changing the container, so the listener skips the recompute.
     */
    private boolean updating = false;

    /** 内容变化监听器，用于自动更新制作结果槽 */
    private final ContainerListener listener = new ContainerListener() {
        @Override
        public void containerChanged(Container container) {
            // Without this check, the setItem(4) inside updateResult would notify the listener and
            // start the computation again.
            if (!updating) {
                updateResult();
            }
        }
    };

    public FletchingTableScreenHandler(int syncId, Inventory playerInventory, Level level, BlockPos pos) {
        super(ModRegistries.FLETCHING_TABLE_MENU.get(), syncId);
        this.level = level;
        this.pos = pos;
        // The server takes the container the manager holds for this block position, so table
        // contents outlive the menu; the client builds its own five-slot container, filled later
        // by menu sync.
        this.inventory = level instanceof ServerLevel lvl
                ? FletchingInventoryManager.get(lvl).getInventory(pos)
                : new SimpleContainer(5);

        // Registered before the slots exist; the listener is removed again in removed().
        inventory.addListener(listener);

        // Menu slot indices match container indices 0 to 4, which quickMoveStack relies on when it
        // treats 4 as the output and 0 to 3 as inputs.
        this.addSlot(new Slot(inventory, 0, 8, 48)    {
            @Override public boolean mayPlace(ItemStack stack) { return isValidFeather(stack); }
        });
        this.addSlot(new Slot(inventory, 1, 26, 48)   {
            @Override public boolean mayPlace(ItemStack stack) { return isValidShaft(stack); }
        });
        this.addSlot(new Slot(inventory, 2, 44, 48)   {
            @Override public boolean mayPlace(ItemStack stack) { return isValidTip(stack); }
        });
        this.addSlot(new Slot(inventory, 3, 98, 8)   {
            @Override public boolean mayPlace(ItemStack stack) { return isValidEffect(stack); }
        });
        this.addSlot(new Slot(inventory, 4, 98, 48)   {
            // The output slot never accepts insertion. It can only be taken from while it holds a
            // result, and then whole: one set of ingredients pays for the whole stack.
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            @Override public boolean mayPickup(Player player) {
                return !FletchingTableScreenHandler.this.inventory.getItem(4).isEmpty();
            }
            @Override public ItemStack remove(int amount) { return super.remove(getItem().getCount()); }
            @Override public void onTake(Player player, ItemStack stack) {
                // Raising the flag while the ingredients shrink keeps the listener quiet; the
                // single updateResult call afterwards then computes the next result from whatever
                // is left.
                updating = true;
                try {
                    consumeIngredients();
                    awardCraftingProgress(player, stack);
                } finally {
                    updating = false;
                }
                updateResult();
                super.onTake(player, stack);
            }
        });

        // Player slots follow as menu indices 5 to 31 for the main inventory (container indices 9
        // to 35) and 32 to 40 for the hotbar (container indices 0 to 8).
        for (int i = 0; i < 3; ++i)
            for (int j = 0; j < 9; ++j)
                this.addSlot(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
        for (int i = 0; i < 9; ++i)
            this.addSlot(new Slot(playerInventory, i, 8 + i * 18, 142));

        updateResult();
    }

    /** 消耗合成所需的输入物品 */
    private void consumeIngredients() {
        // Shrinking the live stacks removes exactly one of each part per craft, whatever the
        // result count (1, 2 or 3).
        inventory.getItem(0).shrink(1);
        inventory.getItem(1).shrink(1);
        inventory.getItem(2).shrink(1);
        // The effect slot is optional, so it is only shrunk when something is in it.
        if (!inventory.getItem(3).isEmpty()) inventory.getItem(3).shrink(1);
        // Only marks the manager's saved data as changed; it does not notify the container's
        // listeners.
        markDirty();
    }

    /** 合成时发放进度（统计 + 成就） */
    private void awardCraftingProgress(Player player, ItemStack craftedStack) {
        // Runs only on the server. Vanilla arrow results carry no custom data, so they earn no
        // stats, criteria or experience.
        if (!(player instanceof ServerPlayer serverPlayer) || !(level instanceof ServerLevel serverLevel)) {
            return;
        }
        // Tipped, spectral and plain arrows from the basic recipe leave through this early return.
        CustomData customData = craftedStack.get(DataComponents.CUSTOM_DATA);
        if (customData == null) {
            return;
        }

        CompoundTag nbt = customData.copyTag();
        // Reads the experience stored by updateResult; a tag without craftExp reads as 0.
        serverPlayer.giveExperiencePoints(nbt.getInt("craftExp"));
        // Keys with no value, such as effect on a potion arrow or potionName on a non-potion
        // arrow, read as empty strings; the tracker returns whether this player has crafted the
        // combination before.
        boolean isNewCombo = ArrowCraftTracker.get(serverLevel).registerCraft(
                serverPlayer.getUUID(),
                nbt.getString("feather"),
                nbt.getString("shaft"),
                nbt.getString("tip"),
                nbt.getString("effect"),
                nbt.getString("potionName")
        );

        ModCriteria.ARROW_CRAFTED.get().trigger(serverPlayer);
        // Counts arrows, not crafts: a potion arrow craft adds 2.
        serverPlayer.awardStat(ModStats.ARROWS_CRAFTED, craftedStack.getCount());
        if (isNewCombo) {
            serverPlayer.awardStat(ModStats.UNIQUE_COMBOS_CRAFTED);
        }
    }

    /**
     * Every result change goes through here, so the output slot and the saved state are updated
     * together.
     */
    private void setResult(ItemStack stack) {
        inventory.setItem(4, stack);
        markDirty();
    }

    /**
     * Has no effect on the client, where the level is not a ServerLevel.
     */
    private void markDirty() {
        if (level instanceof ServerLevel lvl) {
            FletchingInventoryManager.get(lvl).setDirty();
        }
    }

    /** 核心合成逻辑：根据输入物品计算输出 */
    private void updateResult() {
        // The flag is cleared in the finally block, so an early return or an exception cannot
        // leave the listener disabled.
        updating = true;
        try {
            ItemStack feather = inventory.getItem(0);
            ItemStack shaft   = inventory.getItem(1);
            ItemStack tip     = inventory.getItem(2);
            ItemStack effect  = inventory.getItem(3);

            // 输入不完整 → 空结果
            if (feather.isEmpty() || shaft.isEmpty() || tip.isEmpty()) {
                setResult(ItemStack.EMPTY);
                return;
            }

            // 羽毛 + 木棍 + 燧石 → 直接输出原版箭矢（无需 NBT）
            boolean isBasic = feather.getItem() == Items.FEATHER
                    && shaft.getItem() == Items.STICK
                    && tip.getItem() == Items.FLINT;
            // The basic checks come before the general validity check. Feather, stick and flint
            // with any other effect, such as gunpowder, fall through and become a custom arrow.
            if (isBasic && !effect.isEmpty() && isAllowedLingeringPotion(effect)) {
                ItemStack result = new ItemStack(Items.TIPPED_ARROW, 2);
                PotionContents potionContents = effect.get(DataComponents.POTION_CONTENTS);
                if (potionContents != null) {
                    result.set(DataComponents.POTION_CONTENTS, potionContents);
                }
                setResult(result);
                return;
            }
            // Glowstone dust here gives spectral arrows only with the basic parts; with any other
            // parts it is a normal custom-arrow effect.
            if (isBasic && effect.getItem() == Items.GLOWSTONE_DUST) {
                setResult(new ItemStack(Items.SPECTRAL_ARROW, 2));
                return;
            }
            if (isBasic && effect.isEmpty()) {
                setResult(new ItemStack(Items.ARROW, 3));
                return;
            }

            // 任一槽位物品不合法 → 空结果
            if (!isValidFeather(feather) || !isValidShaft(shaft) || !isValidTip(tip) || !isValidEffect(effect)) {
                setResult(ItemStack.EMPTY);
                return;
            }

            // 构建 CustomData NBT
            CompoundTag nbt = new CompoundTag();
            // Stored as namespaced ids, for example "minecraft:blaze_rod".
            nbt.putString("feather", toKey(feather.getItem()));
            nbt.putString("shaft",   toKey(shaft.getItem()));
            nbt.putString("tip",     toKey(tip.getItem()));

            boolean hasEffect = !effect.isEmpty();
            boolean isPotion = hasEffect && isAllowedLingeringPotion(effect);

            // A lingering potion is never stored under effect; it is described by the potion keys
            // below instead.
            if (hasEffect && !isLingeringPotion(effect)) {
                nbt.putString("effect", toKey(effect.getItem()));
            }

            Potion potion = null;
            if (isPotion) {
                PotionContents contents = effect.get(DataComponents.POTION_CONTENTS);
                // A potion stack without a potion holder adds no potion keys, but isPotion stays
                // true, so the count and experience still follow the potion path.
                Holder<Potion> holder = contents != null ? contents.potion().orElse(null) : null;
                if (holder != null) {
                    potion = holder.value();
                    nbt.putBoolean("isLingeringPotion", true);
                    nbt.putBoolean("isPotionEffect", true);
                    nbt.putString("potionName", getPotionName(potion));

                    ListTag effectList = new ListTag();
                    for (MobEffectInstance inst : potion.getEffects()) {
                        CompoundTag eff = new CompoundTag();
                        // The effect id is its translation key with the vanilla prefix removed, so
                        // instant damage is stored as instant_damage even though its potion name
                        // is harming.
                        eff.putString("id", inst.getEffect().value().getDescriptionId().replace("effect.minecraft.", ""));
                        eff.putInt("duration", inst.getDuration());
                        eff.putInt("amplifier", inst.getAmplifier());
                        effectList.add(eff);
                    }
                    nbt.put("potionEffects", effectList);
                }
            }

            // 计算外观模型数据：基础模型数据 + 效果偏移
            int base = computeBaseModelData(
                    feather.getItem().getDescriptionId(),
                    shaft.getItem().getDescriptionId(),
                    tip.getItem().getDescriptionId()
            );
            // Worked example: feather (0), blaze_rod (1), amethyst_shard (1) give base (0 * 7 + 1)
            // * 12 + 1 + 1 = 14; with gunpowder (effect 0) this becomes 14 + 252 = 266, and with a
            // speed potion (potion 0) it becomes 14 + 252 * 16 = 4046.
            int modelData = base;
            if (hasEffect) {
                int globalIndex = -1;
                if (isPotion && potion != null) {
                    // Potion indices start after the 15 effects, the same numbering
                    // computeModelDataWithPotion uses.
                    int pIdx = POTIONS.indexOf(getPotionName(potion));
                    if (pIdx >= 0) {
                        globalIndex = EFFECTS.size() + pIdx;
                    }
                } else if (!isPotion) {
                    int eIdx = EFFECTS.indexOf(normalize(toKey(effect.getItem())));
                    if (eIdx >= 0) {
                        globalIndex = eIdx;
                    }
                }
                if (globalIndex >= 0) {
                    // If the effect is not found in either list, the model number stays at the
                    // base value.
                    modelData = base + TOTAL_BASES * (globalIndex + 1);
                }
            }

            nbt.putInt("modelData", modelData);

            // 箭矢数量：普通1支，药水效果2支
            int count = isPotion ? 2 : 1;

            // Example: phantom membrane, end rod, netherite ingot and an allowed potion give 1 + 1
            // + 1 + 3 + 2 = 8 experience.
            int exp = 1;
            if (feather.getItem() == Items.PHANTOM_MEMBRANE) exp += 1;
            if (shaft.getItem() == Items.END_ROD) exp += 1;
            if (tip.getItem() == Items.IRON_INGOT) exp += 1;
            if (tip.getItem() == Items.DIAMOND) exp += 2;
            if (tip.getItem() == Items.NETHERITE_INGOT) exp += 3;
            if (effect.getItem() == Items.LAPIS_LAZULI) exp += 1;
            if (effect.getItem() == Items.TORCH) exp += 1;
            if (isPotion) exp += 2;
            nbt.putInt("craftExp", exp);

            // 组装并输出结果箭矢
            ItemStack result = new ItemStack(ModRegistries.CUSTOM_ARROW.get(), count);
            result.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
            // A model number of 0 means no base was found, so the arrow keeps its default model.
            if (modelData != 0) {
                result.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(modelData));
            }
            setResult(result);

        } finally {
            updating = false;
        }
    }

    /** 将 Item 的翻译键转为物品 ID */
    private static String toKey(Item item) {
        // Only the vanilla item and block prefixes are turned into a namespace, so items with
        // other translation keys come back unchanged and never match the material lists.
        String id = item.getDescriptionId(); // item.minecraft.xxx 或 block.minecraft.xxx
        if (id.startsWith("item.minecraft.")) {
            return id.replace("item.minecraft.", "minecraft:");
        } else if (id.startsWith("block.minecraft.")) {
            return id.replace("block.minecraft.", "minecraft:");
        }
        return id;
    }

    /** 计算基础模型数据（羽毛+杆+箭头的组合唯一 ID + 1） */
    public static int computeBaseModelData(String featherKey, String shaftKey, String tipKey) {
        // Accepts bare ids, namespaced ids or translation keys, because normalize strips any of
        // the three vanilla prefixes.
        int fIdx = FEATHERS.indexOf(normalize(featherKey));
        int sIdx = SHAFTS.indexOf(normalize(shaftKey));
        int tIdx = TIPS.indexOf(normalize(tipKey));
        if (fIdx == -1 || sIdx == -1 || tIdx == -1) return 0;
        // Mixed-radix index plus one: shaft counts in sevens within a feather and tip in twelves
        // within a shaft, so 0 always means an unknown part.
        return (fIdx * SHAFTS.size() + sIdx) * TIPS.size() + tIdx + 1;
    }

    /** 计算带效果型 Modeldata（基础 + 效果偏移），空效果返回基础值 */
    public static int computeModelDataWithEffect(String featherKey, String shaftKey, String tipKey, ItemStack effectStack) {
        int base = computeBaseModelData(featherKey, shaftKey, tipKey);
        // Matches the effect branch of updateResult; an effect not in the list, including a
        // lingering potion, leaves the base unchanged.
        if (base == 0 || effectStack.isEmpty()) return base;
        int eIdx = EFFECTS.indexOf(normalize(toKey(effectStack.getItem())));
        return eIdx < 0 ? base : base + TOTAL_BASES * (eIdx + 1);
    }

    /**
     * Matches the potion branch of updateResult, taking the name form produced by getPotionName.
     */
    public static int computeModelDataWithPotion(String featherKey, String shaftKey, String tipKey, String potionName) {
        int base = computeBaseModelData(featherKey, shaftKey, tipKey);
        if (base == 0) return base;
        int pIdx = POTIONS.indexOf(potionName);
        if (pIdx < 0) return base;
        return base + TOTAL_BASES * (EFFECTS.size() + pIdx + 1);
    }

    private static String getPotionName(Potion potion) {
        List<MobEffectInstance> effects = potion.getEffects();
        // Only the first effect names a potion, so any potion whose first effect is speed maps to
        // "speed", whatever its strength or duration.
        if (effects.isEmpty()) return "unknown";
        String id = effects.get(0).getEffect().value().getDescriptionId().replace("effect.minecraft.", "");
        // Vanilla effect ids are mapped to the potion-style names in POTIONS; instant_health
        // becomes healing, instant_damage becomes harming and jump_boost becomes leaping.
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

    /** 标准化物品 ID，去掉命名空间前缀 */
    public static String normalize(String key) {
        // A null key becomes an empty string, which matches no list entry.
        if (key == null) return "";
        if (key.startsWith("minecraft:")) return key.substring("minecraft:".length());
        if (key.startsWith("item.minecraft.")) return key.substring("item.minecraft.".length());
        if (key.startsWith("block.minecraft.")) return key.substring("block.minecraft.".length());
        return key;
    }

    // ===== 材料判定 =====

    private static boolean isLingeringPotion(ItemStack stack) {
        // Matches any lingering potion, allowed or not.
        return stack.getItem() == Items.LINGERING_POTION;
    }

    private static boolean isAllowedLingeringPotion(ItemStack stack) {
        if (stack.getItem() != Items.LINGERING_POTION) return false;
        PotionContents potionContents = stack.get(DataComponents.POTION_CONTENTS);
        if (potionContents == null) return false;
        Holder<Potion> potionHolder = potionContents.potion().orElse(null);
        if (potionHolder == null) return false;
        // Rejects potions with no effects, which are named "unknown", and those whose first effect
        // is not one of the thirteen listed.
        return POTIONS.contains(getPotionName(potionHolder.value()));
    }

    private boolean isValidFeather(ItemStack s) { return FEATHERS.contains(normalize(toKey(s.getItem()))); }
    private boolean isValidShaft(ItemStack s)   { return SHAFTS.contains(normalize(toKey(s.getItem()))); }
    private boolean isValidTip(ItemStack s)     { return TIPS.contains(normalize(toKey(s.getItem()))); }
    private boolean isValidEffect(ItemStack s) {
        // An empty stack passes so the effect slot can stay empty; the slot filter never receives
        // an empty stack, but updateResult's validity check does.
        if (s.isEmpty()) return true;
        if (EFFECTS.contains(normalize(toKey(s.getItem())))) return true;
        return isAllowedLingeringPotion(s);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slot) {
        // Shift-clicking the output bypasses onTake, so consumption, clearing the slot and
        // awarding are all done here.
        if (slot == 4) {
            ItemStack result = getSlot(slot).getItem();
            if (result.isEmpty()) return ItemStack.EMPTY;
            ItemStack copy = result.copy();
            // The copy is taken first, because moving drains the result stack. Ingredients are
            // consumed only when the move succeeded, and stats use the copy's count. Reverse order
            // fills the hotbar first; what finds no room is dropped at the player's feet.
            if (!moveItemStackTo(result, 5, 41, true)) return ItemStack.EMPTY;
            if (!result.isEmpty()) player.drop(result.copy(), false);
            consumeIngredients();
            // Anything left in the result stack after the move has already been dropped, so the
            // slot is cleared explicitly before the result is recomputed.
            inventory.setItem(4, ItemStack.EMPTY);
            awardCraftingProgress(player, copy);
            updateResult();
            markDirty();
            return copy;
        }
        // Shift-clicks on any other slot just move the stack, and the flag is not raised for them.
        ItemStack stack = getSlot(slot).getItem();
        if (stack.isEmpty()) return ItemStack.EMPTY;
        if (slot < 5) {
            if (!moveItemStackTo(stack, 5, 41, true)) return ItemStack.EMPTY;
            // Recomputes after an ingredient leaves, so the output reflects what is left.
            if (slot < 4) { updating = false; updateResult(); }
        } else {
            // Targets only the four input slots, in forward order; as in vanilla moveItemStackTo,
            // an empty slot takes the item only if its filter accepts it.
            if (!moveItemStackTo(stack, 0, 4, false)) return ItemStack.EMPTY;
        }
        return stack;
    }

    /** The menu stays open while the table stands and the player is within 8 blocks of it. */
    @Override
    public boolean stillValid(Player player) {
        // The squared distance is compared with 64, which is 8 squared.
        return level.getBlockState(pos).is(Blocks.FLETCHING_TABLE)
                && player.position().distanceToSqr(Vec3.atCenterOf(pos)) <= 64.0;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // The container may be shared through the manager, so the listener is detached and a
        // closed menu no longer recomputes results; the ingredients stay in the container and are
        // not returned to the player.
        inventory.removeListener(listener);
        markDirty();
    }

    /**
     * Exposes the live container, not a copy.
     */
    public SimpleContainer getInventory() { return inventory; }
}
