/*
 * Five dialog states, whose ordinals follow declaration from PEOPLE 0 to ERROR 4.
 */
package app.dralebex;

public enum SendState { PEOPLE, CONFIRM, SENDING, DONE, ERROR }
