/*
 * Screen states passed to CatalogActivity.setScreen: categories, grid or menu.
 */
package vod;

public enum CatalogMode {
   CATEGORIES,
   GRID,
   MENU;
}
