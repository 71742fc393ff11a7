// Stand-in for JEI's IDrawableBuilder (JEI is not served): builds a drawable from a texture.
package mezz.jei.api.gui.drawable;

public interface IDrawableBuilder {
    IDrawableBuilder setTextureSize(int width, int height);

    /** Reads the texture; throws when it cannot be had. */
    IDrawableStatic build();
}
