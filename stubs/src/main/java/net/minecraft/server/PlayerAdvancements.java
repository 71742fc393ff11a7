// Stand-in for Minecraft's PlayerAdvancements (the game is not served): one player's progress on
// the server's advancements. Made, it listens on the trigger of each criterion until that criterion
// is awarded.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<AdvancementHolder, AdvancementProgress> progress = new LinkedHashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
        for (AdvancementHolder holder : player.getServer().getAdvancements().getAllAdvancements()) {
            getOrStartProgress(holder);
            holder.value().criteria().forEach((name, criterion) -> listen(holder, name, criterion, true));
        }
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder holder) {
        return progress.computeIfAbsent(holder, h -> new AdvancementProgress(h.value()));
    }

    /** Grants the criterion and stops listening for it; false if it was already granted or unknown. */
    public boolean award(AdvancementHolder holder, String criterion) {
        boolean granted = getOrStartProgress(holder).grantProgress(criterion);
        if (granted) listen(holder, criterion, holder.value().criteria().get(criterion), false);
        return granted;
    }

    private <T extends CriterionTriggerInstance> void listen(AdvancementHolder holder, String name, Criterion<T> criterion, boolean add) {
        CriterionTrigger.Listener<T> listener = new CriterionTrigger.Listener<>(criterion.triggerInstance(), holder, name);
        if (add) criterion.trigger().addPlayerListener(this, listener);
        else criterion.trigger().removePlayerListener(this, listener);
    }
}
