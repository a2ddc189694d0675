/*
 * Function0 whose caseIndex selects one of three unrelated jobs sharing untyped fields that each
 * case casts. The first constructor always builds case 0; the second takes the case explicitly.
 * Case 0 switches to or replays a channel, case 1 launches ApplyAllSettingsTask, and the default
 * runs a Regex find and returns the match or null instead of Unit.
 */
package app.guide;

import androidx.lifecycle.LifecycleOwnerKt;

import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.settings.SettingsActivity;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import series.ChannelEntity;

import settings.ApplyAllSettingsTask;

// Deferred actions for HomeActivity and SettingsActivity.
public final class HomeTaskSupplier implements Function0<Object> {

    public final int caseIndex;
    /**
     * HomeActivity in case 0, SettingsActivity in case 1, Regex otherwise. A wrong pairing fails
     * with ClassCastException.
     */
    public final Object target;
    /**
     * The channel index in case 0, the device id in case 1, and the start index for find
     * otherwise.
     */
    public final int arg;
    /**
     * A ChannelEntity in case 0, an ArrayList in case 1, and the String searched otherwise.
     */
    public final Object payload;

    public HomeTaskSupplier(HomeActivity target, int channelIndex, ChannelEntity nextChannel) {
        this.caseIndex = 0;
        this.target = target;
        this.arg = channelIndex;
        this.payload = nextChannel;
    }

    public HomeTaskSupplier(Object target, Serializable orderedChannels, int deviceId, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.payload = orderedChannels;
        this.arg = deviceId;
    }

    @Override
    public final Object invoke() {
        Object result = Unit.INSTANCE;
        switch (caseIndex) {
            case 0: {
                HomeActivity a0 = (HomeActivity) target;
                ChannelEntity next = (ChannelEntity) payload;
                ChannelEntity current = a0.currentChannel;
                // No current channel, or a different id, shows the next channel. The same id
                // replays the current one through playChannelAt with arg.
                if (current == null || current.id != next.id)
                    a0.showChannel(next);
                else
                    HomeActivity.playChannelAt(a0, arg, 6);
                break;
            }
            case 1: {
                SettingsActivity sa2 = (SettingsActivity) target;
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(sa2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new ApplyAllSettingsTask((ArrayList) payload, sa2, arg, null));
                break;
            }
            default:
                // Regex.find returns null when nothing matches from index arg onward.
                result = ((kotlin.text.Regex) target).find((String) payload, arg);
        }
        return result;
    }
}
