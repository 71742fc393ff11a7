// Stand-in for JEI's IJeiHelpers (JEI is not served).
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
