/*
 * Pairs a Program with a ChannelEntity as a value object whose equals, hashCode and toString use
 * both fields.
 */
package series;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramHit {
    public final Program program;
    public final ChannelEntity channel;

    public ProgramHit(ChannelEntity channelEntity, Program program) {
        this.program = program;
        this.channel = channelEntity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProgramHit) {
                ProgramHit programHit = (ProgramHit) obj;
                return Intrinsics.areEqual(this.program, programHit.program) && Intrinsics.areEqual(this.channel, programHit.channel);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode calls hashCode() on both fields, so neither may be null, while equals tolerates
        // nulls through Intrinsics.areEqual.
        int hashCode = this.program.hashCode() * 31;
        return this.channel.hashCode() + hashCode;
    }

    @Override
    public final String toString() {
        return "ProgramHit(program=" + this.program + ", channel=" + this.channel + ")";
    }
}
