/*
 * Adds, replaces or removes one entry in a long-keyed map stored as text under the settings
 * store's longMapKey. The stored text is parsed by SettingsStore.parseLongMap and copied into a
 * LinkedHashMap, which is changed and then written back as newline-separated entries. An empty
 * result deletes the key. invoke has create bind the MutablePreferences receiver into editor on a
 * fresh instance, then runs invokeSuspend.
 */
package app.prefs;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;
import app.zalleno.serial.SwitchMapper;

public final class UpdateLongMapEntry extends SuspendLambda implements Function2<Object, Object, Object> {
  /**
   * Set by create; the read, the removal and the write all go through this receiver.
   */
  public Object editor;
  public final SettingsStore settings;
  /**
   * Nullable by design of this class: null means remove the entry, any other value is stored for
   * mapKey.
   */
  public final Long mapValue;
  public final long mapKey;

  public UpdateLongMapEntry(SettingsStore settings, Long mapValue, long mapKey, Continuation continuation) {

    super(2, continuation);
    this.settings = settings;
    this.mapValue = mapValue;
    this.mapKey = mapKey;
  }

  @Override
  public final Object invokeSuspend(Object result) {

    ResultKt.throwOnFailure(result);

    MutablePreferences preferences = (MutablePreferences) this.editor;
    // The stored text may be null when the key is absent; it is handed to parseLongMap unchanged.
    Map linked =
        SettingsStore.parseLongMap(
            this.settings, (String) preferences.get(this.settings.longMapKey));

    // Edits go into this copy, which keeps the parsed iteration order; a replaced key keeps its
    // position, while a new key is added at the end.
    Map lMap = new LinkedHashMap(linked);

    Long value = this.mapValue;
    long key = this.mapKey;

    // a null value removes the entry
    if (value == null) {
      // Removing a key that is absent leaves the map unchanged.
      lMap.remove(key);
    } else {
      lMap.put(key, value);
    }

    // If the last entry was just removed, the key is deleted rather than saved as empty text.
    boolean empty = lMap.isEmpty();

    SettingsStore settings = this.settings;

    if (empty) {
      preferences.remove(settings.longMapKey);
    } else {
      // Entries are joined with "\n" and each one is turned into text by the SwitchMapper given as
      // the transform; the limit of -1 keeps every entry.
      String str =
          CollectionsKt.joinToString(
              lMap.entrySet(),
              "\n",
              "",
              "",
              -1, "...", new SwitchMapper(13));
      preferences.set(settings.longMapKey, str);
    }
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation create(Object receiver, Continuation continuation) {

    Long value = this.mapValue;
    long key = this.mapKey;

    // The copy carries the same settings, value and key, plus the receiver as editor.
    UpdateLongMapEntry updateLongMapEntry =
        new UpdateLongMapEntry(this.settings, value, key, continuation);

    updateLongMapEntry.editor = receiver;
    return updateLongMapEntry;
  }

  @Override
  public final Object invoke(Object receiver, Object continuation) {

    return ((UpdateLongMapEntry) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }
}
