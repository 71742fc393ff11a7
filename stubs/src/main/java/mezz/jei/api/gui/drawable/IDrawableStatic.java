// Stand-in for JEI's IDrawableStatic (JEI is not served): a drawable that does not animate.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
