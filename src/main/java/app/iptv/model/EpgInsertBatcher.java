/*
 * Per-item callback that moves each Program onto playlistId and writes the copies to EpgDao in
 * blocking batches. The buffer and progress counter come from the constructor, so the creating
 * code shares them: it sees every count and any items still buffered once the calls end.
 */
package app.iptv.model;

import kotlin.Unit;
import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import series.EpgDao;
import series.Program;

public final class EpgInsertBatcher implements Function1 {
    public final ArrayList buffer;
    public final long playlistId;
    public final Ref.IntRef progress;

    public EpgInsertBatcher(ArrayList buffer, long playlistId, Ref.IntRef progress, EpgDao dao) {
        this.buffer = buffer;
        this.playlistId = playlistId;
        this.progress = progress;
        this.dao = dao;
    }

    // copies each program onto this playlist and inserts them in batches of 2000
    @Override
    public final Object invoke(Object obj) {
        Program program = (Program) obj;
        // Every field is copied except the playlist id, which becomes this.playlistId.
        Program program2 = new Program(program.id, this.playlistId, program.epgChannelId, program.title, program.description, program.start, program.stop, program.season, program.episode, program.isNew, program.isLive, program.rating, program.hasCc);

        this.buffer.add(program2);
        this.progress.element++;
        if (this.buffer.size() >= 2000) {
            this.dao.insertAllBlocking(this.buffer);
            // The buffer is cleared only after the insert returns, so an insert that throws leaves
            // the batch in the buffer. Example: 4500 calls make two inserts of 2000 and leave 500
            // buffered.
            this.buffer.clear();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    public final EpgDao dao;
}
