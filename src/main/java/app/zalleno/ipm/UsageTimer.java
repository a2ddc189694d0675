package app.zalleno.ipm;

import android.os.SystemClock;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.MediaClock;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;

/**
 * Works in one of two modes, chosen by the constructor ({@link #mode}):
 * 0 measures active time with a {@link Function0} clock and pauses while any
 * pause reason is set; 1 is a media clock driven by the system clock.
 */
public final class UsageTimer implements MediaClock {

    /**
     * Only start sets this; nothing here clears it, so once started the timer keeps counting.
     */
    public boolean running;

    /** Mode 0: when the current active span began. Mode 1: the base position in microseconds. */
    public long baseElapsed;

    /** Mode 0: the active time accumulated so far. Mode 1: the elapsed realtime at the base position. */
    public long startedAt;

    public final int mode;

    public final Object clock;

    /** Mode 0: the set of pause reasons. Mode 1: the playback parameters. */
    public Object state;

    public UsageTimer(androidx.media3.common.util.SystemClock clock) {
        mode = 1;
        this.clock = clock;
        state = PlaybackParameters.DEFAULT;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return (PlaybackParameters) state;
    }

    @Override
    public boolean hasSkippedSilenceSinceLastCall() {
        return false;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (running) {
            // Folds the time played so far into the base at the old speed first; without this the
            // whole span since start would be rescaled by the new speed.
            setBaseElapsed(getPositionUs());
        }
        this.state = playbackParameters;
    }

    /** Mode 0: the accumulated active time plus the running span, if active. */
    public long usageTime() {
        // Mode 0 only, since the clock cast fails in mode 1. Example: 40 accumulated and a span
        // opened at 100, read at 130, gives 40 + 30 = 70.
        return startedAt + (isActive() ? ((Number) ((Function0) clock).invoke()).longValue() - baseElapsed : 0L);
    }

    @Override
    public long getPositionUs() {
        long total = baseElapsed;
        if (running) {
            final long wall = SystemClock.elapsedRealtime() - startedAt;
            final PlaybackParameters parameters = (PlaybackParameters) state;
            // At speed 1 the wall time is just converted, e.g. 1500 ms becomes 1,500,000 µs.
            total += parameters.speed == 1.0F ? Util.msToUs(wall) : parameters.getMediaTimeUsForPlayoutTimeMs(wall);
        }
        return total;
    }

    /** Mode 0: started and no pause reason set. */
    public boolean isActive() {
        // Mode 0 only; in mode 1 the state is not a set and the cast fails.
        return running && ((HashSet) state).isEmpty();
    }

    public void setBaseElapsed(long elapsed) {
        this.baseElapsed = elapsed;
        if (running) {
            // A stopped timer only stores the base; start sets the wall reference later.
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    /** Mode 0: sets or clears one pause reason, closing or opening the active span. */
    public void setPaused(String reason, boolean paused) {
        boolean wasActive = isActive();
        HashSet reasons = (HashSet) state;
        if (paused) {
            reasons.add(reason);
        } else {
            reasons.remove(reason);
        }
        Function0 usageClock = (Function0) this.clock;
        // Closing a span adds its length to the total: 40 + (130 - 100) = 70.
        if (wasActive && !isActive()) {
            long accumulated = this.startedAt;
            this.startedAt = ((Number) usageClock.invoke()).longValue() - baseElapsed + accumulated;
        }
        if (!wasActive && isActive()) {
            baseElapsed = ((Number) usageClock.invoke()).longValue();
        }
    }

    /** Start tracking. No-op when already running. */
    public final void start() {
        switch (mode) {
            case 0:
                if (!running) {
                    running = true;
                    // If a pause reason was set before start, the span opens later in setPaused,
                    // when the last reason is cleared.
                    if (((HashSet) state).isEmpty()) {
                        baseElapsed = ((Number) ((Function0) clock).invoke()).longValue();
                    }
                }
                return;
            default:
                if (!running) {
                    // The base position is kept, so playback resumes from it rather than from
                    // zero.
                    this.startedAt = SystemClock.elapsedRealtime();
                    this.running = true;
                }
                return;
        }
    }

    public UsageTimer(Function0 clock) {
        mode = 0;
        this.clock = clock;
        state = new HashSet<>();
    }
}
