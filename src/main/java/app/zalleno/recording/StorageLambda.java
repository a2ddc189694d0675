/*
 * One Function1 class whose mode picks among three unrelated lookups over target and recordingId.
 * Mode 0 takes a recording directory and, using the RecordingManager in target, returns a
 * StorageAction: ENOUGH_SPACE, NOT_ENOUGH_SPACE or a MoveTo into the app's files directory. Mode 1
 * caps a map value for a string key at recordingId. Any other mode checks whether an unlocked
 * channel group of a HomeActivity, found by key, holds a channel whose id equals recordingId.
 */
package app.zalleno.recording;

import android.content.Context;

import app.zalleno.data.recordings.RecorderService;
import app.zalleno.ui.home.HomeActivity;
import series.ChannelWithNow;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import app.guide.ChannelGroup;
import app.guide.IntentLauncher;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class StorageLambda implements Function1 {
    /**
     * 0, 1 or any other value; the first constructor always sets 1.
     */
    public final int mode;
    /**
     * Used as a recording id in mode 0, as an upper bound in mode 1 and as a channel id otherwise.
     */
    public final long recordingId;
    /**
     * RecordingManager in mode 0, a LinkedHashMap of String to Long in mode 1, a HomeActivity
     * otherwise; invoke casts it unchecked.
     */
    public final Object target;

    public StorageLambda(long recordingId, LinkedHashMap linkedHashMap) {
        this.mode = 1;
        this.recordingId = recordingId;
        this.target = linkedHashMap;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                {
                    File file = (File) obj;
                    RecorderCompanion recorderCompanion = RecorderService.Companion;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "dir");
                    RecordingManager manager = (RecordingManager) this.target;
                    File findRemovableStorage = manager.findRemovableStorage();
                    boolean onUsb;
                    // Removable storage counts only by a plain string prefix match on paths. With
                    // no removable storage, the directory is treated as internal.
                    if (findRemovableStorage != null) {
                        String path = file.getPath();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                        String usbPath = findRemovableStorage.getPath();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(usbPath, "getPath(...)");
                        onUsb = StringsKt.startsWith(path, usbPath, false);
                    } else {
                        onUsb = false;
                    }
                    long maxDuration = manager.getMaxDuration();
                    // Starting outcome, kept whenever no branch below finds room or a move target.
                    StorageAction result = StorageSufficient.NOT_ENOUGH_SPACE;
                    Context context = manager.app;
                    if (!onUsb) {
                        String path = file.getPath();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                        String filesPath = context.getFilesDir().getPath();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(filesPath, "getPath(...)");
                        if (!StringsKt.startsWith(path, filesPath, false)) {
                            // Neither on removable storage nor in the app's files: move there if it has room.
                            File filesDir = context.getFilesDir();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(
                                    filesDir, "getFilesDir(...)");
                            StorageInfo filesInfo =
                                    RecordingManager.probeStorage(StorageType.INTERNAL, filesDir);
                            // If the files directory cannot be probed, no move is offered and
                            // NOT_ENOUGH_SPACE is returned.
                            if (filesInfo != null) {
                                // Ordinal 0 is USB, reserving 33554432 bytes (32 MiB) plus
                                // maxDuration. Ordinal 1 is INTERNAL, reserving 524288000 bytes
                                // (500 MiB) plus maxDuration. A negative maxDuration counts as 0.
                                int ordinal = filesInfo.type.ordinal();
                                long reserved;
                                if (ordinal == 0) {
                                    reserved = 33554432L + RangesKt.coerceAtLeast(maxDuration, 0L);
                                } else if (ordinal == 1) {
                                    reserved = RangesKt.coerceAtLeast(maxDuration, 0L) + 524288000L;
                                } else {
                                    throw new NoWhenBranchMatchedException();
                                }
                                // Example: 1073741824 free on INTERNAL with maxDuration 104857600
                                // reserves 629145600, leaving 444596224. That is above the
                                // 268435456-byte (256 MiB) floor, so the move is chosen.
                                if (RangesKt.coerceAtLeast(filesInfo.freeBytes - reserved, 0L)
                                        < 268435456L) {
                                    return result;
                                }
                                manager.notifyUsbState(false);
                                result =
                                        new MoveTo(
                                                new File(
                                                        context.getFilesDir(),
                                                        "recordings/" + this.recordingId));
                            }
                            return result;
                        }
                    }
                    // Reached for a directory on removable storage or inside the app's files
                    // directory; the parent is probed when there is one.
                    StorageType storageType = onUsb ? StorageType.USB : StorageType.INTERNAL;
                    File parentFile = file.getParentFile();
                    StorageInfo targetInfo =
                            RecordingManager.probeStorage(
                                    storageType, parentFile != null ? parentFile : file);
                    // A probe that returns null is taken as enough space, as is more than 16777216
                    // bytes (16 MiB) usable.
                    if (targetInfo == null
                            || StorageInfo.usableBytes(
                                            targetInfo, maxDuration, findRemovableStorage != null)
                                    > 16777216L) {
                        result = StorageSufficient.ENOUGH_SPACE;
                    } else if (onUsb) {
                        // Short removable storage falls back to the app's files directory when it
                        // has at least 256 MiB usable. A short internal directory gets no fallback
                        // and stays NOT_ENOUGH_SPACE.
                        File filesDir = context.getFilesDir();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(
                                filesDir, "getFilesDir(...)");
                        StorageInfo internalInfo =
                                RecordingManager.probeStorage(StorageType.INTERNAL, filesDir);
                        if (internalInfo != null
                                && StorageInfo.usableBytes(internalInfo, maxDuration, true)
                                        >= 256 * 1024 * 1024) {
                            // The manager is told about the move off removable storage before
                            // MoveTo is returned. The path mirrors the other move: recordings/
                            // plus the id.
                            manager.notifyUsbState(true);
                            result =
                                    new MoveTo(
                                            new File(
                                                    context.getFilesDir(),
                                                    "recordings/" + this.recordingId));
                        }
                    }
                    return result;
                }
            case 1:
                // Example: recordingId 500 with map {a=300} gives 300 for a and 500 for a missing
                // key, so the result never exceeds recordingId.
                String str = (String) obj;
                Long l4 = (Long) ((LinkedHashMap) this.target).get(str);
                return Long.valueOf(Math.min(this.recordingId, l4 != null ? l4.longValue() : this.recordingId));
            default:
                String str2 = (String) obj;
                IntentLauncher intentLauncher = HomeActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "k");
                // Takes the first group whose key equals the argument; a locked group is treated
                // as missing.
                Iterator it = ((HomeActivity) this.target).groups.iterator();
                Object obj2;
                while (true) {
                    if (!it.hasNext()) {
                        obj2 = null;
                        break;
                    }
                    obj2 = it.next();
                    if (kotlin.jvm.internal.Intrinsics.areEqual(((ChannelGroup) obj2).key, str2)) {
                        break;
                    }
                }
                ChannelGroup channelGroup = (ChannelGroup) obj2;
                if (channelGroup != null && channelGroup.locked) {
                    channelGroup = null;
                }
                // A missing, locked or empty group yields false.
                boolean found = false;
                if (channelGroup != null) {
                    List<ChannelWithNow> list2 = channelGroup.channels;
                    if (list2 != null && !list2.isEmpty()) {
                        Iterator it2 = list2.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            if (((ChannelWithNow) it2.next())
                                            .channel.id
                                    == this.recordingId) {
                                found = true;
                                break;
                            }
                        }
                    }
                }
                return Boolean.valueOf(found);
        }
    }

    public StorageLambda(Object target, long recordingId, int mode) {
        this.mode = mode;
        this.target = target;
        this.recordingId = recordingId;
    }
}
