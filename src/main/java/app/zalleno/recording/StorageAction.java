package app.zalleno.recording;

/**
 * What the storage check (StorageLambda mode 0) tells the recorder about the directory it writes
 * to: go on (StorageSufficient.ENOUGH_SPACE), stop (StorageSufficient.NOT_ENOUGH_SPACE) or move
 * the next parts to another directory (MoveTo).
 */
public abstract class StorageAction {
}
