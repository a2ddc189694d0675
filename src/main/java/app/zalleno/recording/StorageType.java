/*
 * Storage kinds; StorageLambda reads ordinal 0 as USB and 1 as INTERNAL.
 */
package app.zalleno.recording;

public enum StorageType {
    USB,
    INTERNAL
}
