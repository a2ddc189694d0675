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
        // The local hostObj holds the date field. Kinds 0 and 1 cast it to Event and cast zone to
        // TimeZone.
        Object hostObj = this.date;
        Object zoneObj = this.zone;
        Object itemObj = this.item;
        Object host = this.host;
        switch (kind) {
            case 0:
                ChannelSelector channelSelector = HotelSectionActivity.Companion;
                ((HotelSectionActivity) host).openEvent((IpmConfig) itemObj, (Event) hostObj, (TimeZone) zoneObj, view);
                return;
            case 1:
                ChannelSelector channelSelector2 = HotelSectionActivity.Companion;
                ((HotelSectionActivity) host).openEvent((IpmConfig) itemObj, (Event) hostObj, (TimeZone) zoneObj, view);
                return;
            default:
                // The default kind reuses the same fields with other types: host, item, date and
                // zone are cast to t1.e_2, Q0.d, app.zalleno.data.T_2 and t1.m_2.
                t1.e_2 trackAdapter = (t1.e_2) host;
                Q0.d player = (Q0.d) itemObj;
                // Does nothing unless player.d(29) returns true.
                if (!player.d(29)) {
                    return;
                }
                o0.C_2 exoPlayer = (o0.C_2) player;
                F0.j params = exoPlayer.H();
                // New parameters are built from the current ones, so settings that are not changed
                // here are kept.
                F0.i_2 builder = new F0.i_2(params);
                t1.m_2 track = (t1.m_2) zoneObj;
                O2.b0_2 indices = O2.I_2.u(track.b);
                app.zalleno.data.T_2 group = (app.zalleno.data.T_2) hostObj;
                builder.n(new app.zalleno.data.U_2(group, indices));
                builder.k(track.a.b.c, false);
                exoPlayer.V(new F0.j(builder));
                String str = track.c;
                // The track label is recorded only when trackAdapter.f is 0, but the popup is
                // dismissed for every value.
                switch (trackAdapter.f) {
                    case 0:
                        ((String[]) trackAdapter.g.n.f)[1] = str;
                        break;
                    default:
                        break;
                }
                trackAdapter.e.s.dismiss();
                return;
        }
    }
}
