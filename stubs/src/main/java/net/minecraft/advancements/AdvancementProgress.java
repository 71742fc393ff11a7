// Stand-in for Minecraft's AdvancementProgress (the game is not served): which criteria of one
// advancement a player has; done when all are.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> completed = new LinkedHashSet<>();

    public AdvancementProgress(Advancement advancement) {
        this.criteria = advancement.criteria().keySet();
    }

    /** Marks the criterion done; false if it is unknown or was already done. */
    public boolean grantProgress(String criterion) {
        return criteria.contains(criterion) && completed.add(criterion);
    }

    public boolean isDone() {
        return completed.containsAll(criteria);
    }

    public Iterable<String> getCompletedCriteria() {
        return List.copyOf(completed);
    }

    public Iterable<String> getRemainingCriteria() {
        List<String> remaining = new ArrayList<>(criteria);
        remaining.removeAll(completed);
        return remaining;
    }

    @Override
    public String toString() {
        return "AdvancementProgress" + completed + " of " + criteria;
    }
}
