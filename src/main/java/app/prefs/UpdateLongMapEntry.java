package app.prefs;

import java.util.LinkedHashMap;
import java.util.Map;
import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import collections.ListUtils2;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;
import app.zalleno.serial.SwitchMapper;

/**
 * Sets or clears one entry of the long-to-long map kept as text under settings.longMapKey. It then
 * hands back the whole map, or clears the key when no entries are left.
 */
public final class UpdateLongMapEntry extends SuspendLambda implements Function2 {
  public Object editor;
  public final SettingsStore settings;
  public final Long mapValue;
  public final long mapKey;

  public UpdateLongMapEntry(SettingsStore settings, Long mapValue, long mapKey, Continuation continuation) {

    super(2, continuation);
    this.settings = settings;
    this.mapValue = mapValue;
    this.mapKey = mapKey;
  }

  @Override
  public final Object l(Object result) {

    CoroutineResults.d(result);

    PreferenceEditor preferences = (PreferenceEditor) this.editor;
    Map linked =
        SettingsStore.parseLongMap(
            this.settings, (String) preferences.c(this.settings.longMapKey));

    // Edits go to a new LinkedHashMap, so the parsed map is left as it was and its iteration order
    // carries into the saved text.
    Map lMap = new LinkedHashMap(linked);

    Long value = this.mapValue;
    long key = this.mapKey;

    // a null value removes the entry
    if (value == null) {
      lMap.remove(key);
    } else {
      lMap.put(key, value);
    }

    boolean empty = lMap.isEmpty();

    SettingsStore settings = this.settings;

    // An empty map goes to d instead of being saved as empty text. For example, removing the only
    // entry clears the key.
    if (empty) {
      preferences.d(settings.longMapKey);
    } else {
      // Entries are joined with "\n", one per line, and each is formatted by SwitchMapper(13).
      String str =
          ListUtils2.s0(
              lMap.entrySet(),
              "\n",
              null,
              null,
              new SwitchMapper(13),
              30);
      preferences.e(settings.longMapKey, str);
    }
    return Unit.a;
  }

  @Override
  public final Continuation j(Continuation continuation, Object receiver) {

    Long value = this.mapValue;
    long key = this.mapKey;

    UpdateLongMapEntry updateLongMapEntry =
        new UpdateLongMapEntry(this.settings, value, key, continuation);

    updateLongMapEntry.editor = receiver;
    return updateLongMapEntry;
  }

  @Override
  public final Object g(Object receiver, Object continuation) {

    return ((UpdateLongMapEntry) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
  }
}
