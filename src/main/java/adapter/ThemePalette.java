/*
 * Keeps the TV theme name and a custom colour string in the "tv_theme" preferences and turns them
 * into runtime resource overrides. saveTheme validates the colours and stores them as sorted
 * "name=hex" pairs, then applyTheme swaps the loader on the app Resources and sets the night-mode
 * bits from the theme. On API 30 and up, loadColorLoader gets that loader from buildPaletteLoader,
 * which encodes the overrides as a binary resource table in a cache file. The static cachedColors,
 * cachedLoader and appliedLoader fields are shared by all callers, so the loader is rebuilt only
 * when the stored string changes.
 */
package adapter;

import app.zalleno.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import app.compat.ResourceLoaderCompat;
import app.zalleno.recording.ScheduleComparator;
import app.util.RuntimeHelpers;
import app.zalleno.ipm.AnalyticsEvent;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/** Stores the TV theme and applies custom colors through a runtime ResourcesLoader. */
public abstract class ThemePalette {
    /**
     * Loader built for cachedColors; loadColorLoader sets both, so a repeat call with the same
     * colour string returns this loader without rewriting the file.
     */
    public static volatile Object cachedLoader = null;
    public static volatile String cachedColors = null;
    /**
     * Loader currently added to a Resources by applyTheme, kept so the next call can remove it
     * before adding its replacement.
     */
    public static volatile Object appliedLoader = null;
    public static volatile AnalyticsEvent themeHolder;
    /**
     * Maps each colour name accepted in the stored string to the palette colour resource it
     * overrides; names outside this map are dropped by saveTheme and ignored by
     * buildPaletteLoader.
     */
    public static final Object colorTokens = MapsKt.mapOf(new Pair("bg", R.color.palette_bg), new Pair("surface", R.color.palette_surface), new Pair("surface_hi", R.color.palette_surface_hi), new Pair("block", R.color.palette_block), new Pair("selected", R.color.palette_selected), new Pair("focus", R.color.palette_focus), new Pair("on_focus", R.color.palette_on_focus), new Pair("accent", R.color.palette_accent), new Pair("accent_light", R.color.palette_accent_light), new Pair("new_pill", R.color.palette_new_pill), new Pair("text", R.color.palette_text), new Pair("text_secondary", R.color.palette_text_secondary), new Pair("text_dim", R.color.palette_text_dim), new Pair("divider", R.color.palette_divider), new Pair("panel_edge", R.color.palette_panel_edge), new Pair("nowline", R.color.palette_nowline), new Pair("scrim", R.color.palette_scrim), new Pair("block_text", R.color.palette_block_text), new Pair("danger_text", R.color.palette_danger_text), new Pair("welcome_scrim_strong", R.color.palette_welcome_scrim_strong), new Pair("welcome_scrim_mid", R.color.palette_welcome_scrim_mid), new Pair("welcome_scrim_soft", R.color.palette_welcome_scrim_soft), new Pair("welcome_card", R.color.palette_welcome_card), new Pair("welcome_card_edge", R.color.palette_welcome_card_edge), new Pair("field", R.color.palette_field), new Pair("field_focused", R.color.palette_field_focused), new Pair("card_focused", R.color.palette_card_focused), new Pair("key", R.color.palette_key), new Pair("overlay_btn", R.color.palette_overlay_btn), new Pair("overlay_btn_focused", R.color.palette_overlay_btn_focused), new Pair("notice", R.color.palette_notice), new Pair("notice_edge", R.color.palette_notice_edge), new Pair("dialog", R.color.palette_dialog), new Pair("orb", R.color.palette_orb), new Pair("reminder_edge", R.color.palette_reminder_edge), new Pair("bg_clear", R.color.palette_bg_clear));
    /**
     * Extra colour ids that receive the value of a named palette colour, so surface_alias gets the
     * same override as surface and accent_alias the same as accent.
     */
    public static final Object attributeAliases = MapsKt.mapOf(new Pair(Integer.valueOf(R.color.surface_alias), "surface"), new Pair(Integer.valueOf(R.color.accent_alias), "accent"));
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Guards activeCallback, the resumed screen's check for a changed theme. */
    public static final Object LOCK = new Object();
    public static volatile ActivityCallback activeCallback;

    /** The stored theme name under the name the activities read it by. */
    public static String getStyle(Context context) {
        return getThemeName(context);
    }

    /** The loader of the stored colours (API 30 and up), or null. */
    public static Object getResourcesLoader(Context context) {
        return loadColorLoader(context);
    }

    /**
     * Apply the currently-saved theme's runtime loader + night-mode override to [context].
     */
    public static void applyTheme(Context context) {
        ResourcesLoader current;
        Resources res = context.getResources();
        // Loaders exist only on API 30 and up; older versions go straight to the night-mode step.
        if (Build.VERSION.SDK_INT >= 30) {
            Object previous = appliedLoader;
            if (previous instanceof ResourcesLoader) {
                current = (ResourcesLoader) previous;
            } else {
                current = null;
            }
            // Removing the previous loader first keeps repeated calls from stacking loaders on the
            // same Resources.
            if (current != null) {
                res.removeLoaders(current);
            }
            // Null when no colours are stored or the build failed; appliedLoader then becomes
            // null, so the next call removes nothing.
            Object built = ThemePalette.loadColorLoader(context);
            if (built != null) {
                res.addLoaders((ResourcesLoader) built);
            }
            appliedLoader = built;
        }
        Configuration newConfig = new Configuration(res.getConfiguration());
        // -49 is ~48, which clears the night bits; modern sets 32 (night yes), anything else 16
        // (night no). For example, uiMode 0x11 with theme modern becomes 0x21.
        int newMode = (newConfig.uiMode & -49) | (ThemePalette.getThemeName(context).equals("modern") ? 32 : 16);
        // Returning here skips updateConfiguration when the night bits already match.
        if (newMode == newConfig.uiMode) {
            return;
        }
        newConfig.uiMode = newMode;
        res.updateConfiguration(newConfig, res.getDisplayMetrics());
    }

    /** Builds an in-memory resource table that overrides the given "name=argb" colors. */
    public static ResourcesLoader buildPaletteLoader(Context context, String colors) {
        // Any throwable from the body, including IO failures, is rethrown unchanged through
        // sneakyThrow; loadColorLoader turns it into a null loader.
        try {
            // Input is comma-separated "name=hex" pairs as written by saveTheme, for example
            // "accent=ffff0000,bg=ff101010".
            Iterable tokens = StringsKt.split(colors, new char[]{','}, false, 0);
            int tokensCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(tokens, 10));
            LinkedHashMap dataSource2 = new LinkedHashMap(tokensCapacity < 16 ? 16 : tokensCapacity);
            for (String token : (Iterable<String>) tokens) {
                // A token without '=' yields the whole token as both name and value, and a value
                // that is not hex makes parseLong throw and the whole build fail.
                String key = StringsKt.substringBefore(token, '=', token);
                String hex = StringsKt.substringAfter(token, '=', token);
                int defaultRadix = 16;
                CharsKt.checkRadix(defaultRadix);
                // Parsed as a long and then cast, because eight-digit values with the top bit set
                // exceed int range: "ffff0000" is 4294901760, which casts to -65536.
                dataSource2.put(key, Integer.valueOf((int) Long.parseLong(hex, defaultRadix)));
            }
            HashMap overrides = new HashMap();
            // Only names present in colorTokens become overrides, keyed by resource id; a later
            // alias entry for the same id would replace the value.
            for (Map.Entry e : (Set<Map.Entry>) ((Map) ThemePalette.colorTokens).entrySet()) {
                String name = (String) e.getKey();
                int id = ((Number) e.getValue()).intValue();
                Integer argb = (Integer) dataSource2.get(name);
                if (argb != null) {
                    int argb2 = argb.intValue();
                    overrides.put(Integer.valueOf(id), Integer.valueOf(argb2));
                }
            }
            for (Map.Entry e2 : (Set<Map.Entry>) ((Map) ThemePalette.attributeAliases).entrySet()) {
                int attrId = ((Number) e2.getKey()).intValue();
                String colorName = (String) e2.getValue();
                Integer argb3 = (Integer) dataSource2.get(colorName);
                if (argb3 != null) {
                    int argb4 = argb3.intValue();
                    overrides.put(Integer.valueOf(attrId), Integer.valueOf(argb4));
                }
            }
            Resources res = context.getResources();
            Iterable iterable = overrides.keySet();
            Intrinsics.checkNotNullExpressionValue(iterable, "<get-keys>(...)");
            int namesCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Map names2 = new LinkedHashMap(namesCapacity < 16 ? 16 : namesCapacity);
            for (Object element : iterable) {
                Integer resId = (Integer) element;
                Intrinsics.checkNotNull(resId);
                // Each override id's entry name is looked up in the app's own resources, so the
                // new table carries the same key names.
                names2.put(element, res.getResourceEntryName(resId.intValue()));
            }
            // The type string pool holds six names; the sixth is "color" and the first five come
            // from RuntimeHelpers.prefixInt with prefix "t". Type ids index this pool from 1.
            IntRange typeRange = new IntRange(1, 6);
            ArrayList modifiedTypeNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(typeRange, 10));
            Iterator rangeIterator = typeRange.iterator();
            while (rangeIterator.hasNext()) {
                int i = ((IntIterator) rangeIterator).nextInt();
                modifiedTypeNames.add(i == 6 ? "color" : RuntimeHelpers.prefixInt(i, "t"));
            }
            String pkg = context.getPackageName();
            Intrinsics.checkNotNullExpressionValue(pkg, "getPackageName(...)");
            // An empty override set fails here, so a colour string without any known name makes
            // the build throw.
            if (overrides.isEmpty()) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            // typeId is bits 16 to 23 of the first id; for example, 0x7f060012 gives 6.
            int typeId = (((Number) CollectionsKt.first(overrides.keySet())).intValue() >>> 16) & 255;
            // Every overridden id must belong to the app package and to the same resource type.
            for (Object idObject : overrides.keySet()) {
                int id2 = ((Number) idObject).intValue();
                if ((id2 >>> 24) != 127 || ((id2 >>> 16) & 255) != typeId) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
            }
            List lhsPrefix2 = CollectionsKt.sortedWith(overrides.keySet(), new ScheduleComparator(10));
            // entryCount is the last sorted id's low 16-bit entry index plus one; with entry
            // indices 3 and 5 it is 6.
            int entryCount = (((Number) CollectionsKt.last(lhsPrefix2)).intValue() & 65535) + 1;
            byte[] typeStringPool = PlaybackManager.encodeStrings(modifiedTypeNames);
            ArrayList entryNameList = new ArrayList(CollectionsKt.collectionSizeOrDefault(lhsPrefix2, 10));
            Iterator idIterator = lhsPrefix2.iterator();
            while (idIterator.hasNext()) {
                entryNameList.add((String) MapsKt.getValue(names2, Integer.valueOf(((Number) idIterator.next()).intValue())));
            }
            byte[] entryNameStringPool = PlaybackManager.encodeStrings(entryNameList);
            // Type-spec chunk: a 16-byte header plus one zero flags word per entry, so 6 entries
            // give 40 bytes.
            int typeChunkSize = (entryCount * 4) + 16;
            ByteBuffer typeChunk = PlaybackManager.allocateLittleEndian(typeChunkSize);
            // Chunk type 514 (0x0202, type spec), header size 16, total size, type id, a zero
            // byte, a reserved zero short, then the entry count.
            typeChunk.putShort((short) 514).putShort((short) 16).putInt(typeChunkSize).put((byte) typeId).put((byte) 0).putShort((short) 0).putInt(entryCount);
            for (int index = 0; index < entryCount; index++) {
                typeChunk.putInt(0);
            }
            byte[] typeChunk2 = typeChunk.array();
            // Type chunk header is 84 bytes: 8-byte chunk header, id, flags, reserved, entry
            // count, entries start and a 64-byte configuration. The offset table follows, then the
            // 16-byte entries. With 6 entries, entries start at 108.
            int entriesStart = 84 + (entryCount * 4);
            // With two overrides and entryCount 6, the chunk is 2 * 16 + 108 = 140 bytes.
            int entryChunkSize = lhsPrefix2.size() * 16 + entriesStart;
            ByteBuffer entryChunk = PlaybackManager.allocateLittleEndian(entryChunkSize);
            // 513 is the type chunk (0x0201); the last int is the configuration's size field, 64,
            // and the 60 zero bytes below fill the rest, giving the default configuration.
            entryChunk.putShort((short) 513).putShort((short) 84).putInt(entryChunkSize).put((byte) typeId).put((byte) 0).putShort((short) 0).putInt(entryCount).putInt(entriesStart).putInt(64);
            for (int index = 0; index < 60; index++) {
                entryChunk.put((byte) 0);
            }
            // -1 marks entry indices without a value, and each present index gets its entry's byte
            // offset; for indices 3 and 5 the table reads -1, -1, -1, 0, -1, 16.
            int[] offsets = new int[entryCount];
            for (int index = 0; index < entryCount; index++) {
                offsets[index] = -1;
            }
            int position = 0;
            for (Object item : lhsPrefix2) {
                int next = position + 1;
                if (position < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                offsets[((Number) item).intValue() & 65535] = position * 16;
                position = next;
            }
            for (int index = 0; index < entryCount; index++) {
                entryChunk.putInt(offsets[index]);
            }
            int entryPosition = 0;
            for (Object item : lhsPrefix2) {
                int next = entryPosition + 1;
                if (entryPosition < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                int resId = ((Number) item).intValue();
                // Each 16-byte entry has size 8, flags 0 and a key index into the entry-name pool,
                // in the same order as entryNameList. A value follows with size 8, a zero byte,
                // data type 28 (TYPE_INT_COLOR_ARGB8) and the ARGB int.
                entryChunk.putShort((short) 8).putShort((short) 0).putInt(entryPosition).putShort((short) 8).put((byte) 0).put((byte) 28).putInt(((Number) MapsKt.getValue(overrides, Integer.valueOf(resId))).intValue());
                entryPosition = next;
            }
            byte[] entryChunk2 = entryChunk.array();
            // The 288-byte package header covers the 8-byte chunk header, a 4-byte id, 256 bytes
            // of name and five ints.
            int resTableSize = typeStringPool.length + 288 + entryNameStringPool.length + typeChunk2.length + entryChunk2.length;
            ByteBuffer resTable = PlaybackManager.allocateLittleEndian(resTableSize);
            // 512 is the package chunk type (0x0200), and 127 is package id 0x7f, the id the
            // validation loop required of every override.
            resTable.putShort((short) 512).putShort((short) 288).putInt(resTableSize).putInt(127);
            char[] pkgChars = pkg.toCharArray();
            Intrinsics.checkNotNullExpressionValue(pkgChars, "toCharArray(...)");
            // The package name field holds 128 UTF-16 characters.
            for (int index = 0; index < 128; index++) {
                resTable.putChar(index < pkgChars.length ? pkgChars[index] : (char) 0);
            }
            // The five ints give the type pool offset, the type count, the key pool offset, the
            // key count and a zero type id offset, followed by both pools and both chunks.
            byte[] table = resTable.putInt(288).putInt(modifiedTypeNames.size()).putInt(288 + typeStringPool.length).putInt(lhsPrefix2.size()).putInt(0).put(typeStringPool).put(entryNameStringPool).put(typeChunk2).put(entryChunk2).array();
            byte[] globalStringPool = PlaybackManager.encodeStrings(CollectionsKt.emptyList());
            int fullSize = globalStringPool.length + 12 + table.length;
            // Outer table chunk: type 2, a 12-byte header, total size and one package, then an
            // empty global string pool and the package.
            byte[] full = PlaybackManager.allocateLittleEndian(fullSize).putShort((short) 2).putShort((short) 12).putInt(fullSize).putInt(1).put(globalStringPool).put(table).array();
            Intrinsics.checkNotNullExpressionValue(full, "array(...)");
            // Every build overwrites the same cache file, which is then opened read-only
            // (268435456 is MODE_READ_ONLY).
            File input = new File(context.getCacheDir(), "tv_palette.arsc");
            FileOutputStream out = new FileOutputStream(input);
            // The stream is closed whether or not the write throws, and a failure on close is
            // attached to the original exception.
            try {
                out.write(full);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(out, e);
                }
            }
            CloseableKt.closeFinally(out, null);
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(input, 268435456);
            ResourcesProvider provider;
            try {
                // The descriptor is closed once the provider has been created or creation has
                // thrown.
                provider = ResourceLoaderCompat.loadProvider(descriptor);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(descriptor, e);
                }
            }
            CloseableKt.closeFinally(descriptor, null);
            Intrinsics.checkNotNullExpressionValue(provider, "use(...)");
            ResourcesLoader loader = ResourceLoaderCompat.newLoader();
            loader.addProvider(provider);
            return loader;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String getThemeName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // saveTheme writes only "modern" or "classic"; a missing or null value reads as "classic".
        String string = context.getSharedPreferences("tv_theme", 0).getString("theme", "classic");
        return string == null ? "classic" : string;
    }

    public static Object loadColorLoader(Context context) {
        // Below API 30 there is no loader, and the cache fields stay untouched.
        if (Build.VERSION.SDK_INT < 30) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("tv_theme", 0);
        String colors = "";
        String string = prefs.getString("colors", "");
        if (string != null) {
            colors = string;
        }
        // An empty string means no custom colours; the cache is left as it is.
        if (colors.length() == 0) {
            return null;
        }
        // An unchanged string returns the cached loader, which is null if that string's build
        // failed.
        if (colors.equals(cachedColors)) {
            return cachedLoader;
        }
        Object result2;
        try {
            // The application context is used for building, matching the lifetime of the static
            // cache that will hold the loader.
            Context appContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
            result2 = ThemePalette.buildPaletteLoader(appContext, colors);
        } catch (Throwable e) {
            result2 = ResultKt.createFailure(e);
        }
        Throwable failure = result2 instanceof Result.Failure ? ((Result.Failure) result2).exception : null;
        Object result;
        // A Result.Failure result becomes null and is still cached against this string. That string is not
        // rebuilt until the stored colors change.
        if (result2 instanceof Result.Failure) {
            result = null;
        } else {
            result = result2;
        }
        cachedLoader = (ResourcesLoader) result;
        cachedColors = colors;
        return result;
    }

    public static void saveTheme(Context context, String theme, Map colors, boolean isTest) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Any theme other than exactly "modern" is stored as "classic".
        String str = theme.equals("modern") ? "modern" : "classic";
        Map colors2 = colors == null ? MapsKt.emptyMap() : colors;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Colour names unknown to colorTokens are dropped here.
        for (Map.Entry element : (Set<Map.Entry>) colors2.entrySet()) {
            String elementKey = (String) element.getKey();
            if (((Map) ThemePalette.colorTokens).containsKey(elementKey)) {
                linkedHashMap.put(element.getKey(), element.getValue());
            }
        }
        // Sorting by name makes the same set of colours always produce the same string, so the
        // change check below compares like with like.
        TreeMap sortedColors = new TreeMap(linkedHashMap);
        ArrayList entries = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) sortedColors.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            Intrinsics.checkNotNull(value);
            // Only #RRGGBB or #AARRGGBB pass; other forms Color.parseColor accepts, such as colour
            // names, are dropped.
            Pattern pattern = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            Integer argb;
            if (pattern.matcher(value).matches()) {
                Object result;
                try {
                    result = Integer.valueOf(Color.parseColor(value));
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                if (result instanceof Result.Failure) {
                    result = null;
                }
                argb = (Integer) result;
            } else {
                argb = null;
            }
            // For example, "#FF0000" parses to 0xFFFF0000 and is stored as "accent=ffff0000";
            // toHexString drops leading zeros, so "#00112233" becomes "112233".
            String pair = argb == null ? null : key + "=" + Integer.toHexString(argb.intValue());
            if (pair != null) {
                entries.add(pair);
            }
        }
        // A limit of -1 means every entry is joined and none is truncated.
        String s = CollectionsKt.joinToString(entries, ",", "", "", -1, "...", null);
        boolean colorsChanged;
        // Colours count as changed whenever the theme name differs; with the same theme, only a
        // different colour string counts.
        if (str.equals(getThemeName(context))) {
            String storedColors = context.getSharedPreferences("tv_theme", 0).getString("colors", "");
            colorsChanged = !Intrinsics.areEqual(s, storedColors == null ? "" : storedColors);
        } else {
            colorsChanged = true;
        }
        // Read before the write below, so a previously stored test flag still triggers the
        // notification on the call that clears it.
        boolean notifyChange = isTest || context.getSharedPreferences("tv_theme", 0).getBoolean("test", false);
        // apply() updates the in-memory preferences at once, so applyTheme below already reads the
        // new theme and colours.
        context.getSharedPreferences("tv_theme", 0).edit().putString("theme", str).putString("colors", s).putBoolean("test", isTest).apply();
        // With nothing changed, only the stored values such as the test flag are rewritten; there
        // is no reapply and no notification.
        if (!colorsChanged) {
            return;
        }
        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
        // Reapplying through the application context also rebuilds the cached loader when the
        // colour string is new.
        applyTheme(appContext);
        if (notifyChange) {
            mainHandler.post(new ApplyThemeRunnable1(0));
        }
    }

    public static String getThemeKey(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String str = getThemeName(context);
        String raw = context.getSharedPreferences("tv_theme", 0).getString("colors", "");
        if (raw == null) {
            raw = "";
        }
        // For example, "modern|accent=ffff0000"; a change to either the theme or the colours gives
        // a different key.
        return ((String) str) + "|" + raw;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked at runtime, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
