/*
 * A single Function1 whose constructor id picks which of many small, unrelated functions invoke
 * runs. Each case casts its argument to the type that case expects, so passing the wrong type
 * fails with ClassCastException. The cases fall into three groups. Some configure a JSON builder
 * or a serial descriptor builder and return Unit. Some return one field of a record, unchanged.
 * The rest convert between text lines and key/value pairs. No state is shared between calls, so
 * one instance can be reused freely.
 */
package app.zalleno.serial;

import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonElement;

import kotlinx.serialization.json.internal.StringOpsKt;

import app.zalleno.ipm.HotelChannel;
import app.zalleno.ipm.Popup;

import app.zalleno.recording.Program;
import app.zalleno.recording.Slot;

import kotlin.Pair;
import kotlin.Unit;

import app.maintenance.ImportedEntry;

import app.zalleno.data.remote.XtreamSeries;
import app.zalleno.data.remote.XtreamStream;
import app.zalleno.data.remote.XtreamVodStream;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class SwitchMapper implements Function1 {
    /**
     * Fixed at construction, this decides the branch taken on every invoke call.
     */
    public final int lambdaId;

    public SwitchMapper(int i) {
        this.lambdaId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // The builder-configuring cases return this because they work only by side effect on the
        // builder.
        Unit unit = Unit.INSTANCE;
        switch (this.lambdaId) {
            case 0: {
                SerialDescriptorBuilder descriptorBuilder = (SerialDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(descriptorBuilder, "<this>");
                return unit;
            }
            case 1: {
                SerialDescriptorBuilder buildSerialDescriptor = (SerialDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(buildSerialDescriptor, "$this$buildSerialDescriptor");
                // Five elements are registered in this order, each reusing the element descriptor
                // at the same index (0 to 4) of the JsonElement serializer, so names and indices
                // must stay aligned.
                SerialDescriptorBuilder.addElement(buildSerialDescriptor, "JsonPrimitive", JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(0));
                SerialDescriptorBuilder.addElement(buildSerialDescriptor, "JsonNull", JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(1));
                SerialDescriptorBuilder.addElement(buildSerialDescriptor, "JsonLiteral", JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(2));
                SerialDescriptorBuilder.addElement(buildSerialDescriptor, "JsonObject", JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(3));
                SerialDescriptorBuilder.addElement(buildSerialDescriptor, "JsonArray", JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(4));
                return unit;
            }
            case 2: {
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "<destruct>");
                String str = (String) entry.getKey();
                JsonElement jsonElement = (JsonElement) entry.getValue();
                StringBuilder sb = new StringBuilder();
                // printQuoted writes the key as a quoted, escaped JSON string, and the value is
                // appended through its toString; key a with number 1 gives "a":1.
                StringOpsKt.printQuoted(sb, str);
                sb.append((CharSequence) ":");
                sb.append(jsonElement);
                String string = sb.toString();
                Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                return string;
            }
            case 3: {
                // Cases 3 and 4 return one channel field as is.
                HotelChannel channel = (HotelChannel) obj;
                Intrinsics.checkNotNullParameter(channel, "it");
                return channel.number;
            }
            case 4: {
                HotelChannel channel = (HotelChannel) obj;
                Intrinsics.checkNotNullParameter(channel, "it");
                return channel.position;
            }
            case 5: {
                JsonBuilder jsonBuilder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonBuilder, "$this$Json");
                // Decoding then skips JSON fields the target class does not declare instead of
                // throwing.
                jsonBuilder.setIgnoreUnknownKeys(true);
                return unit;
            }
            case 6: {
                // Cases 6 and 8 are identical, as are cases 7 and 9; each returns one popup field.
                Popup popup = (Popup) obj;
                Intrinsics.checkNotNullParameter(popup, "it");
                return popup.startsAt;
            }
            case 7: {
                Popup popup = (Popup) obj;
                Intrinsics.checkNotNullParameter(popup, "it");
                return popup.id;
            }
            case 8: {
                Popup popup = (Popup) obj;
                Intrinsics.checkNotNullParameter(popup, "it");
                return popup.startsAt;
            }
            case 9: {
                Popup popup = (Popup) obj;
                Intrinsics.checkNotNullParameter(popup, "it");
                return popup.id;
            }
            case 10: {
                JsonBuilder jsonBuilder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonBuilder, "$this$Json");
                jsonBuilder.setIgnoreUnknownKeys(true);
                return unit;
            }
            case 11: {
                String line = (String) obj;
                Intrinsics.checkNotNullParameter(line, "line");
                // Splits on every '|' with no limit, so "k|42|abc|1" gives four parts and becomes
                // Pair(k, ImportedEntry(42, abc, true)).
                List<String> split = StringsKt.split(line, new char[]{'|'}, false, 0);
                // A wrong field count, including any extra '|' inside a field, yields null rather
                // than throwing.
                if (split.size() != 4) {
                    return null;
                }
                // A second field that is not a whole number, such as "4x", also yields null.
                Long parseLong = StringsKt.toLongOrNull(split.get(1));
                if (parseLong == null) {
                    return null;
                }
                // Only the exact text 1 marks the entry imported; 0, true or anything else gives
                // false.
                return new Pair(split.get(0), new ImportedEntry(parseLong.longValue(), split.get(2), Intrinsics.areEqual(split.get(3), "1")));
            }
            case 12: {
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "<destruct>");
                String str = (String) entry.getKey();
                ImportedEntry importedEntry = (ImportedEntry) entry.getValue();
                // Produces the four-field line that case 11 parses, so a written entry reads back
                // to the same key and values as long as no field contains '|'.
                return str + '|' + importedEntry.localId + '|' + importedEntry.sig + '|' + (importedEntry.imported ? 1 : 0);
            }
            case 13: {
                Map.Entry entry = (Map.Entry) obj;
                // No null check on the entry; null keys or values print as the text null.
                return entry.getKey() + "=" + entry.getValue();
            }
            case 14: {
                // Cases 14 and 15 both return the path as the File holds it, not an absolute path.
                File file = (File) obj;
                Intrinsics.checkNotNullParameter(file, "it");
                String path = file.getPath();
                Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                return path;
            }
            case 15: {
                File file = (File) obj;
                Intrinsics.checkNotNullParameter(file, "it");
                String path = file.getPath();
                Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                return path;
            }
            case 16: {
                Slot slot = (Slot) obj;
                Intrinsics.checkNotNullParameter(slot, "it");
                // Both status comparisons use areEqual, so a null status matches neither string. A
                // scheduled slot with startedAt set counts as recording now and gives 0 even when
                // ruleId is also set, because that check runs first.
                String status = slot.status;
                // 0: recording now, 1: one-off, 2: created by a rule
                return (Intrinsics.areEqual(status, "recording") || (Intrinsics.areEqual(status, "scheduled") && slot.startedAt != null)) ? 0 : slot.ruleId != null ? 2 : 1;
            }
            case 17: {
                // Cases 17 to 20 each return one slot or program field unchanged.
                Slot slot = (Slot) obj;
                Intrinsics.checkNotNullParameter(slot, "it");
                return slot.start;
            }
            case 18: {
                Slot slot = (Slot) obj;
                Intrinsics.checkNotNullParameter(slot, "it");
                return slot.createdAt;
            }
            case 19: {
                Slot slot = (Slot) obj;
                Intrinsics.checkNotNullParameter(slot, "it");
                return slot.id;
            }
            case 20: {
                Program program = (Program) obj;
                Intrinsics.checkNotNullParameter(program, "it");
                return program.start;
            }
            case 21: {
                byte b = ((Byte) obj).byteValue();
                // Formats the byte as two lowercase hex digits; a negative Byte is formatted as
                // its unsigned value, so 10 gives 0a and -1 gives ff rather than ffffffff.
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
            }
            case 22: {
                JsonBuilder jsonBuilder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonBuilder, "$this$Json");
                jsonBuilder.setIgnoreUnknownKeys(true);
                return unit;
            }
            case 23: {
                JsonBuilder jsonBuilder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonBuilder, "$this$Json");
                jsonBuilder.setIgnoreUnknownKeys(true);
                // Beyond skipping unknown keys, coerceInputValues lets decoding use a property's
                // default value when the JSON holds null for a non-nullable property or an unknown
                // enum value.
                jsonBuilder.setCoerceInputValues(true);
                return unit;
            }
            case 24: {
                // Cases 24 to 26 each return a record's categoryId unchanged.
                XtreamStream stream = (XtreamStream) obj;
                Intrinsics.checkNotNullParameter(stream, "it");
                return stream.categoryId;
            }
            case 25: {
                XtreamVodStream vodStream = (XtreamVodStream) obj;
                Intrinsics.checkNotNullParameter(vodStream, "it");
                return vodStream.categoryId;
            }
            case 26: {
                XtreamSeries series = (XtreamSeries) obj;
                Intrinsics.checkNotNullParameter(series, "it");
                return series.categoryId;
            }
            case 27: {
                // Same two-digit hex formatting as case 21.
                byte b = ((Byte) obj).byteValue();
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
            }
            case 28: {
                JsonBuilder jsonBuilder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonBuilder, "$this$Json");
                jsonBuilder.setIgnoreUnknownKeys(true);
                return unit;
            }
            default: {
                // Any id not matched above, including negative values and values past 28, ends up
                // here and behaves like case 28.
                JsonBuilder jsonBuilder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonBuilder, "$this$Json");
                jsonBuilder.setIgnoreUnknownKeys(true);
                return unit;
            }
        }
    }
}
