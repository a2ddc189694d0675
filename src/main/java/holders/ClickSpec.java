/*
 * Holds either a people-count picker's views or a hotel guest action, chosen by variant. For the
 * picker, refresh writes the owner's count and arrow states and then restyles the row for focus.
 * run and onClick are the entry points that the key and focus listeners call.
 */
package holders;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dralebex.AuthDialog;
import app.zalleno.R;
import app.zalleno.ipm.GuestAction;
import app.zalleno.ipm.IpmConfig;
import app.zalleno.ipm.ItemKind;

/**
 * Two small holders that R8 merged into one class, told apart by the constructor's variant:
 * <ul>
 * <li>0: the people count picker of app.dralebex.AuthDialog (owner, row, countView and the two
 * arrows). AuthDialog builds it; adapter.DialogKeyListener calls run after a typed digit and
 * app.dralebex.FocusListener calls onClick when the row gains or loses focus.</li>
 * <li>1: the guest action of a hotel section card (kind, title = item id, message = the title
 * shown, guestAction, config), which adapter.ViewClickHandler kind 6 hands to AuthDialog.</li>
 * </ul>
 */
public final class ClickSpec {
    public final int variant;

    /**
     * Picker fields; the constructor sets only variant, so these stay null until the builder
     * assigns them.
     */
    public AuthDialog owner;
    public LinearLayout row;
    public TextView countView;
    public ImageView leftIcon;
    public ImageView rightIcon;

    /**
     * Guest-action fields, which likewise stay null until assigned.
     */
    public ItemKind kind;
    public String title;
    public String message;
    public GuestAction guestAction;
    public IpmConfig config;

    public ClickSpec(int variant) {
        this.variant = variant;
    }

    /** Shows the owner's count; the minus (left) or plus (right) icon dims at 1 or at the maximum. */
    public final void refresh() {
        AuthDialog dialog = owner;
        countView.setText(String.valueOf(dialog.count));
        // Alpha 0.3 dims an arrow that cannot move further: with count 1 and getCount() 4, minus
        // dims and plus stays full.
        leftIcon.setAlpha(dialog.count > 1 ? 1.0f : 0.3f);
        rightIcon.setAlpha(dialog.count < dialog.getCount() ? 1.0f : 0.3f);
        // Restyles the row as well, so a count change keeps the focus look.
        onClick();
    }

    /** The count changed: shows it. */
    public final void run() {
        refresh();
    }

    /** Styles the row for its focus state: a rounded fill while focused. */
    public final void onClick() {
        boolean focused = row.hasFocus();
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(owner.dp(12));
        // Colour 0 is fully transparent, so an unfocused row shows no fill; the accent stroke is
        // added only while focused.
        background.setColor(focused ? row.getContext().getColor(R.color.palette_surface_hi) : 0);
        if (focused) {
            background.setStroke(owner.dp(2), AuthDialog.tuneColor(owner.accentColor));
        }
        row.setBackground(background);
    }
}
