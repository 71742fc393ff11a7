// Stand-in for JEI's IRecipeSlotView (JEI is not served): one laid-out slot.
package mezz.jei.api.gui.ingredient;

import java.util.List;
import java.util.Optional;

import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotView {
    RecipeIngredientRole getRole();

    /** The stacks the slot cycles through, in the order added. */
    List<ItemStack> getItemStacks();

    /** The first non-empty stack, if any. */
    Optional<ItemStack> getDisplayedItemStack();
}
