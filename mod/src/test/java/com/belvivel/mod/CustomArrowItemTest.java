/*
 * Covers how an arrow's four part keys become behaviour: tooltip lines built from the parts and
 * config values, the properties a fired arrow carries, and the rules ArrowComponentResolver
 * applies to raw custom data, including config switches and keys without namespaces. The resolver
 * test changes the shared ModConfig instance and puts a fresh one back in a finally block, so
 * other tests see defaults.
 */
package com.belvivel.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvivel.mod.arrow.ArrowComponentResolver;
import com.belvivel.mod.arrow.ArrowProperties;
import com.belvivel.mod.config.ModConfig;
import com.belvivel.mod.entity.CustomArrowEntity;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

class CustomArrowItemTest {
    private final TestWorld world = new TestWorld();

    private List<String> tooltip(ItemStack stack) {
        // Lines are reduced to plain strings so comparisons ignore styling, and the normal flag
        // gives the tooltip without advanced details.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, world.player, TooltipFlag.Default.NORMAL)
                .stream().map(Component::getString).toList();
    }

    @Test
    void tooltipNamesEachPartWithConfigValues() {
        List<String> lines = tooltip(TestWorld.arrow("phantom_membrane", "bone", "diamond", "gunpowder"));
        // The item name comes first, then one line per part in feather, shaft, tip, effect order;
        // the +50% matches the default phantomMembraneSpeed of 1.5.
        assertEquals(List.of("Custom Arrow", "Phantom membrane: +50% speed", "Bone: +1.5 damage, hunger for 5 s",
                "Diamond: +4 damage, pierces armor", "Gunpowder: explodes with power 2.0"), lines);

        // A potion arrow shows its first potion effect instead of an effect part.
        ItemStack potion = TestWorld.arrow("feather", "stick", "flint", "gunpowder");
        // The copied tag is edited and then stored back as new custom data, since edits to the
        // copy alone do not reach the stack.
        CompoundTag nbt = potion.get(net.minecraft.core.component.DataComponents.CUSTOM_DATA).copyTag();
        nbt.putBoolean("isPotionEffect", true);
        ListTag effects = new ListTag();
        CompoundTag effect = new CompoundTag();
        // The stored id jump_boost is expected to appear under its potion name, Leaping.
        effect.putString("id", "jump_boost");
        effects.add(effect);
        nbt.put("potionEffects", effects);
        potion.set(net.minecraft.core.component.DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.of(nbt));
        List<String> potionLines = tooltip(potion);
        assertEquals("Potion: Leaping", potionLines.get(potionLines.size() - 1));
        assertFalse(potionLines.stream().anyMatch(l -> l.startsWith("Gunpowder")));
    }

    @Test
    void firedArrowCarriesThePartsProperties() {
        CustomArrowEntity arrow = world.shoot(TestWorld.arrow("wheat", "end_rod", "netherite_ingot", "slime_ball"), 1, 0, 0);
        assertEquals("minecraft:end_rod", arrow.getShaftKey());
        assertEquals("minecraft:slime_ball", arrow.getEffectKey());
        ArrowProperties props = arrow.getProps();
        // The end rod shaft overrides the wheat feather's speed but not its gravity.
        assertEquals(1.0f, props.speedMultiplier);
        assertEquals(0.05f, props.gravityMultiplier);
        // Written as a sum to show two parts' damage being added, giving 8.
        assertEquals(2 + 6, props.bonusDamage);
        assertTrue(props.armorPiercing && props.bouncy);
        assertEquals(3, props.bounceCount);
        // An arrow shot from a stack stays collectable, unlike one fired from a dispenser.
        assertEquals(AbstractArrow.Pickup.ALLOWED, arrow.pickup);
    }

    @Test
    void resolverRules() {
        CompoundTag nbt = new CompoundTag();
        nbt.putString("tip", "minecraft:prismarine_shard");
        nbt.putString("effect", "minecraft:heart_of_the_sea");
        nbt.putBoolean("isPotionEffect", true);
        nbt.putBoolean("isSplashPotion", true);
        nbt.putBoolean("isLingeringPotion", true);
        // These switches act on the global config the resolver reads, hence the reset in the
        // finally block.
        ModConfig.get().prismarinePassWater = false;
        ModConfig.get().breezeRodEnabled = false;
        try {
            ArrowProperties props = ArrowComponentResolver.resolve(nbt);
            // Heart of the sea sets passWater even when the prismarine tip left it off.
            assertTrue(props.passWater);
            // Splash and lingering flags survive together, and this tag yields a potion duration
            // multiplier of 2.0.
            assertTrue(props.hasSplashPotion && props.hasLingeringPotion);
            assertEquals(2.0f, props.potionDurationMultiplier);
            nbt.putString("shaft", "minecraft:breeze_rod");
            nbt.putString("tip", "minecraft:netherite_ingot");
            props = ArrowComponentResolver.resolve(nbt);
            // With breezeRodEnabled off, the breeze rod shaft gives neither no-gravity nor a
            // lifetime.
            assertFalse(props.noGravity || props.hasLifetime);
            assertEquals(5 + 5, props.bonusExpKill);
        } finally {
            ModConfig.INSTANCE = new ModConfig();
        }
        // Without namespaces the keys match nothing.
        nbt = new CompoundTag();
        nbt.putString("feather", "phantom_membrane");
        // A key written without its namespace leaves speed at the default 1.0.
        assertEquals(1.0f, ArrowComponentResolver.resolve(nbt).speedMultiplier);
        // A null tag resolves to default properties and does not throw.
        assertEquals(0, ArrowComponentResolver.resolve(null).bonusExpKill);
    }
}
