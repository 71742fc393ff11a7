// Stand-in for JEI's IIngredientSubtypeInterpreter (JEI is not served): tells stacks of one item
// apart; stacks with the same answer are one entry.
package mezz.jei.api.ingredients.subtypes;

@FunctionalInterface
public interface IIngredientSubtypeInterpreter<T> {
    String apply(T ingredient, UidContext context);
}
