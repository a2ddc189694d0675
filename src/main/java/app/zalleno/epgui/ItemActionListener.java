package app.zalleno.epgui;

import series.Program;

/** Told when a future programme of a row is chosen (ViewClickHandler case 7). */
public interface ItemActionListener {
    void onAction(Program program);
}
