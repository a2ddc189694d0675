/*
 * Lists the three modes GUIDE, GROUPS and MENU, in declaration order.
 */
package app.guide;

public enum ViewMode { GUIDE, GROUPS, MENU }
