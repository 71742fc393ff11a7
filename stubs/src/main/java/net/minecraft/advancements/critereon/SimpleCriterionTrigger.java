// Stand-in for Minecraft's SimpleCriterionTrigger (the game is not served): keeps the listeners of
// each player's advancements and awards those whose conditions a trigger call meets.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    private final Map<PlayerAdvancements, Set<Listener<T>>> players = new HashMap<>();

    @Override
    public final void addPlayerListener(PlayerAdvancements advancements, Listener<T> listener) {
        players.computeIfAbsent(advancements, a -> new LinkedHashSet<>()).add(listener);
    }

    @Override
    public final void removePlayerListener(PlayerAdvancements advancements, Listener<T> listener) {
        Set<Listener<T>> listeners = players.get(advancements);
        if (listeners != null && listeners.remove(listener) && listeners.isEmpty()) players.remove(advancements);
    }

    @Override
    public final void removePlayerListeners(PlayerAdvancements advancements) {
        players.remove(advancements);
    }

    /** Runs every listener of this player whose instance accepts the player and the test. */
    protected void trigger(ServerPlayer player, Predicate<T> test) {
        PlayerAdvancements advancements = player.getAdvancements();
        Set<Listener<T>> listeners = players.get(advancements);
        if (listeners == null) return;
        List<Listener<T>> matching = new ArrayList<>();
        for (Listener<T> listener : listeners) {
            T instance = listener.trigger();
            if (instance.player().map(p -> p.matches(player)).orElse(true) && test.test(instance)) {
                matching.add(listener);
            }
        }
        // Running a listener awards its criterion, which removes it from the set.
        for (Listener<T> listener : matching) listener.run(advancements);
    }

    public interface SimpleInstance extends CriterionTriggerInstance {
        Optional<ContextAwarePredicate> player();
    }
}
