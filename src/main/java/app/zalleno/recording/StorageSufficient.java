/*
 * Two stateless singleton outcomes, told apart only by identity, for enough or insufficient space.
 */
package app.zalleno.recording;

public final class StorageSufficient extends StorageAction {
    public static final StorageSufficient ENOUGH_SPACE = new StorageSufficient();
    public static final StorageSufficient NOT_ENOUGH_SPACE = new StorageSufficient();

    public StorageSufficient() {}
}
