// Stand-in for JEI's IFocusGroup (JEI is not served): the ingredients a lookup is focused on.
package mezz.jei.api.recipe;

public interface IFocusGroup {
    boolean isEmpty();
}
