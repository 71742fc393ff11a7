// Stand-in for Minecraft's Criterion (the game is not served): a trigger and the conditions decoded
// for it.
package net.minecraft.advancements;

public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
}
