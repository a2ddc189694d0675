/*
 * Static helpers for weather data. They turn epoch milliseconds into a yyyymmdd integer for a time
 * zone, parse UTC ISO-8601 timestamps to epoch milliseconds, and walk nested JSON objects along a
 * key path. The regex and the shared Json instance are built once in the static initializer.
 */
package weather;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonObject;
import app.zalleno.telemetry.DispatchLambda;
import kotlin.text.MatchResult;
import kotlinx.serialization.json.JsonElement;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import kotlinx.serialization.json.JsonKt;

public abstract
class DateTimeUtils {
  public static final Json deferredValue;
  public static final Regex isoTimestampRegex;
public static
  int toDateInt(final long timeMs, final TimeZone timeZone) {
    Calendar calendar = Calendar.getInstance(timeZone);
    calendar.setTimeInMillis(timeMs);
    // Calendar fields 1, 2 and 5 are year, zero-based month and day of month; month index 2 with
    // day 7 adds 307 to year * 10000.
    return ((((calendar.get(1) * 10000)) + (((calendar.get(2) + 1) * 100))) + (calendar.get(5)));
  }

public static
  Long parseIsoTimestamp(final String raw) {
    String str = StringsKt.trim((CharSequence) raw).toString();
    Matcher matcher = isoTimestampRegex.toPattern().matcher(str);
    MatchResult matchEntire;
    if (!matcher.matches()) {
      matchEntire = null;
    } else {
      matchEntire = isoTimestampRegex.matchEntire(str);
    }
    // Input that is not a full match returns null, including timestamps with any offset other than
    // Z or +00:00.
    if (matchEntire == null) return null;
    String group = ((String) matchEntire.getGroupValues().get(1));
    String group2 = ((String) matchEntire.getGroupValues().get(2));
    String group3 = ((String) matchEntire.getGroupValues().get(3));
    String group4 = ((String) matchEntire.getGroupValues().get(4));
    String group5 = ((String) matchEntire.getGroupValues().get(5));
    String group6 = ((String) matchEntire.getGroupValues().get(6));
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    // clear() resets every field, so milliseconds stay 0; the regex accepts fractional seconds but
    // they are dropped.
    calendar.clear();
    // Months are zero-based in Calendar, hence the minus one.
    calendar.set(Integer.parseInt(group), (Integer.parseInt(group2)) - 1,
                Integer.parseInt(group3), Integer.parseInt(group4), Integer.parseInt(group5),
                Integer.parseInt(group6));
    return calendar.getTimeInMillis();
  }

public static
  JsonObject getNestedObject(final JsonObject root, String... keys) {
    JsonObject result;
    JsonObject temp = root;

    // Each key must lead to a JSON object; a missing key or a non-object value ends the walk with
    // null, and with no keys root itself is returned. For {"a":{"b":{}}}, keys a, b give the inner
    // empty object, while a, b, c give null.
    keyLoop: 
    for (var value : keys) {
      JsonElement jsonElement;
      if ((temp != null)) {
        jsonElement = (JsonElement) temp.get(value);
      } 
      else {
        jsonElement = null;
      }
      if ((jsonElement instanceof JsonObject)) {
        JsonObject jsonObject = (JsonObject) jsonElement;
        temp = jsonObject;
      } 
      else {
        temp = null;
        break keyLoop;
      }
    }

    result = temp;
    return result;
  }

  static {
    deferredValue = JsonKt.Json(Json.Default, new DispatchLambda(6));
    isoTimestampRegex = new Regex("(\\d{4})-(\\d{2})-(\\d{2})T(\\d{2}):(\\d{2}):(\\d{2})(?:\\.\\d+)?(?:Z|\\+00:00)");
  }
}
