// Stand-in for JEI's plugin loading (JEI is not served): runs each plugin's registration hooks in
// JEI's order (subtypes, categories, recipes, catalysts) and keeps what they registered. A recipe
// can be laid out through its category, as JEI does to show it.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javax.annotation.Nullable;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.subtypes.IIngredientSubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import mezz.jei.library.helpers.GuiHelper;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class PluginLoader {
    private final List<IModPlugin> plugins;
    private final IGuiHelper guiHelper = new GuiHelper();
    private final Map<Item, IIngredientSubtypeInterpreter<ItemStack>> subtypeInterpreters = new LinkedHashMap<>();
    private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    private final List<IngredientInfo<?>> ingredientInfo = new ArrayList<>();

    private PluginLoader(List<IModPlugin> plugins) {
        this.plugins = List.copyOf(plugins);
    }

    public static PluginLoader load(List<IModPlugin> plugins) {
        PluginLoader loader = new PluginLoader(plugins);
        IJeiHelpers helpers = () -> loader.guiHelper;
        ISubtypeRegistration subtypes = (item, interpreter) -> {
            if (loader.subtypeInterpreters.putIfAbsent(item, interpreter) != null) {
                throw new IllegalArgumentException("An interpreter is already registered for " + item);
            }
        };
        IRecipeCategoryRegistration categoryRegistration = new IRecipeCategoryRegistration() {
            @Override
            public IJeiHelpers getJeiHelpers() {
                return helpers;
            }

            @Override
            public void addRecipeCategories(IRecipeCategory<?>... added) {
                for (IRecipeCategory<?> category : added) {
                    if (loader.categories.putIfAbsent(category.getRecipeType(), category) != null) {
                        throw new IllegalArgumentException("A category is already registered for " + category.getRecipeType());
                    }
                }
            }
        };
        IRecipeRegistration recipeRegistration = new IRecipeRegistration() {
            @Override
            public <T> void addRecipes(RecipeType<T> recipeType, List<T> added) {
                loader.recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(added);
            }

            @Override
            public <T> void addIngredientInfo(List<T> ingredients, IIngredientType<T> type, Component... description) {
                loader.ingredientInfo.add(new IngredientInfo<>(List.copyOf(ingredients), type, List.of(description)));
            }
        };
        IRecipeCatalystRegistration catalystRegistration = (ingredient, types) -> {
            for (RecipeType<?> type : types) {
                loader.catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(ingredient.copy());
            }
        };
        // Only these four hooks are run, whereas JEI also runs others, such as registerIngredients
        // and registerGuiHandlers, and later calls onRuntimeAvailable.
        for (IModPlugin plugin : loader.plugins) plugin.registerItemSubtypes(subtypes);
        for (IModPlugin plugin : loader.plugins) plugin.registerCategories(categoryRegistration);
        for (IModPlugin plugin : loader.plugins) plugin.registerRecipes(recipeRegistration);
        for (IModPlugin plugin : loader.plugins) plugin.registerRecipeCatalysts(catalystRegistration);
        return loader;
    }

    public List<IModPlugin> getPlugins() {
        return plugins;
    }

    public List<IRecipeCategory<?>> getCategories() {
        return List.copyOf(categories.values());
    }

    /** The category registered for the type, or null: recipes of a type without one are not shown. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getCategory(RecipeType<T> type) {
        return (IRecipeCategory<T>) categories.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) {
        return Collections.unmodifiableList((List<T>) recipes.getOrDefault(type, List.of()));
    }

    /** All recipes registered, of every type. */
    public int recipeCount() {
        return recipes.values().stream().mapToInt(List::size).sum();
    }

    public List<ItemStack> getCatalysts(RecipeType<?> type) {
        return Collections.unmodifiableList(catalysts.getOrDefault(type, List.of()));
    }

    public Map<Item, IIngredientSubtypeInterpreter<ItemStack>> getSubtypeInterpreters() {
        return Collections.unmodifiableMap(subtypeInterpreters);
    }

    /** The stack's subtype id; "" when its item has no interpreter (all its stacks are one entry). */
    public String getSubtypeUid(ItemStack stack) {
        IIngredientSubtypeInterpreter<ItemStack> interpreter = subtypeInterpreters.get(stack.getItem());
        return interpreter == null ? "" : interpreter.apply(stack, UidContext.Ingredient);
    }

    public List<IngredientInfo<?>> getIngredientInfo() {
        return Collections.unmodifiableList(ingredientInfo);
    }

    /** Lays the recipe out through its category's setRecipe, with no focus. */
    public <T> Layout<T> layout(RecipeType<T> type, T recipe) {
        IRecipeCategory<T> category = getCategory(type);
        if (category == null) throw new IllegalArgumentException("No category registered for " + type);
        Layout<T> layout = new Layout<>(category, recipe);
        // The focus group here is always empty, so the recipe is laid out as for a plain lookup;
        // JEI passes the focuses of the user's current lookup.
        category.setRecipe(layout, recipe, () -> true);
        return layout;
    }

    public record IngredientInfo<T>(List<T> ingredients, IIngredientType<T> type, List<Component> description) {
    }

    /** A laid-out recipe: the slots its category added, in order. */
    public static final class Layout<T> implements IRecipeLayoutBuilder, IRecipeSlotsView {
        private final IRecipeCategory<T> category;
        private final T recipe;
        private final List<Slot> slots = new ArrayList<>();

        private Layout(IRecipeCategory<T> category, T recipe) {
            this.category = category;
            this.recipe = recipe;
        }

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y);
            slots.add(slot);
            return slot;
        }

        public List<Slot> getSlots() {
            return Collections.unmodifiableList(slots);
        }

        @Override
        public List<IRecipeSlotView> getSlotViews() {
            return List.copyOf(slots);
        }

        /** Draws the recipe through its category. */
        public void draw(GuiGraphics graphics) {
            // The mouse position is always 0, 0 here, whereas JEI passes the cursor position
            // relative to the recipe.
            category.draw(recipe, this, graphics, 0, 0);
        }
    }

    public static final class Slot implements IRecipeSlotBuilder, IRecipeSlotView {
        private final RecipeIngredientRole role;
        private final int x;
        private final int y;
        private final List<ItemStack> stacks = new ArrayList<>();

        private Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }

        @Override
        public RecipeIngredientRole getRole() {
            return role;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        @Override
        public List<ItemStack> getItemStacks() {
            return Collections.unmodifiableList(stacks);
        }

        @Override
        public Optional<ItemStack> getDisplayedItemStack() {
            // This is always the first non-empty stack, whereas JEI rotates through a slot's
            // stacks over time while showing it.
            return stacks.stream().filter(stack -> !stack.isEmpty()).findFirst();
        }
    }
}
