/*
 * Exposes the options menu resource id through a non-final static field.
 */
package unnamed;

/**
 * Menus.
 */
public final class MenuIds {
    public static int mainMenu = R.menu.menu_avatar;
}
