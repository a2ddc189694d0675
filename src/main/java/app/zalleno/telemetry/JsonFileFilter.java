/*
 * Accepts only files whose name ends with .json, compared case-sensitively, so data.json passes
 * but data.JSON does not.
 */
package app.zalleno.telemetry;

import java.io.File;
import java.io.FileFilter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class JsonFileFilter implements FileFilter {
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        return StringsKt.endsWith(name, ".json", false);
    }
}
