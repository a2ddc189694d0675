/*
 * Click handler that opens an event in a HotelSectionActivity using the stored config, event and
 * time zone.
 */
package app.dralebex;

import android.view.View;

import app.zalleno.ui.ipm.HotelSectionActivity;
import app.zalleno.ipm.Event;
import app.zalleno.ipm.IpmConfig;

import java.util.TimeZone;

public final class HotelPickClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;
    public final Object item;
    public final Object date;
    public final Object zone;

    public HotelPickClickListener(Object hostObj, Object itemObj, Object dateObj, Object zoneObj, int kind) {
        this.kind = kind;
        this.host = hostObj;
        this.item = itemObj;
        this.date = dateObj;
        this.zone = zoneObj;
    }

    @Override
    public final void onClick(View view) {
        // The date field is the value passed on as the Event; its casts fail if the objects have
        // other types.
        Object hostObj = this.date;
        Object zoneObj = this.zone;
        Object itemObj = this.item;
        Object host = this.host;
        // Kinds 0 and 1 make the same call; any other kind ignores the click.
        switch (kind) {
            case 0:
                IconUtils channelSelector = HotelSectionActivity.Companion;
                ((HotelSectionActivity) host).openEvent((IpmConfig) itemObj, (Event) hostObj, (TimeZone) zoneObj, view);
                return;
            case 1:
                IconUtils channelSelector2 = HotelSectionActivity.Companion;
                ((HotelSectionActivity) host).openEvent((IpmConfig) itemObj, (Event) hostObj, (TimeZone) zoneObj, view);
                return;
        }
    }
}
