// Stand-in for Minecraft's CriterionTriggerInstance (the game is not served): the decoded
// conditions of one criterion.
package net.minecraft.advancements;

public interface CriterionTriggerInstance {
}
