/*
 * Click handler that opens an amenity section in a HotelSectionActivity, passing the stored
 * config, the amenity and the clicked view.
 */
package app.dralebex;

import android.view.View;

import app.zalleno.ui.ipm.HotelSectionActivity;
import app.zalleno.ipm.Amenity;
import app.zalleno.ipm.IpmConfig;

public final class HotelSectionClickListener implements View.OnClickListener {
    public final int kind;
    public final HotelSectionActivity activity;
    public final IpmConfig item;
    public final Amenity section;

    public HotelSectionClickListener(HotelSectionActivity hotelSectionActivity, IpmConfig ipmConfig, Amenity amenity, int kind) {
        this.kind = kind;
        this.activity = hotelSectionActivity;
        this.item = ipmConfig;
        this.section = amenity;
    }

    @Override
    public final void onClick(View view) {
        Amenity section = this.section;
        IpmConfig item = this.item;
        HotelSectionActivity activity = this.activity;
        // Every kind value makes the same call, since kind 0 and the default branch match.
        switch (kind) {
            case 0:
                IconUtils channelSelector = HotelSectionActivity.Companion;
                activity.openAmenity(item, section, view);
                return;
            default:
                IconUtils channelSelector2 = HotelSectionActivity.Companion;
                activity.openAmenity(item, section, view);
                return;
        }
    }
}
