package weather;

import I3.q_2;
import I3.x_2;
import app.zalleno.telemetry.DispatchLambda;
import r3.i_2;
import r3.j;
import r3.l_2;
import r3.o_2;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;

public abstract
class DateTimeUtils {
  public static final q_2 deferredValue;
  public static final l_2 isoTimestampRegex;
public static
  int toDateInt(final long timeMs, final TimeZone timeZone) {
    Calendar calendar = Calendar.getInstance(timeZone);
    calendar.setTimeInMillis(timeMs);
    // Packs year, month and day into yyyymmdd. Calendar months are zero-based, hence +1. Year Y,
    // month index 0, day 5 gives Y * 10000 + 105.
    return ((((calendar.get(1) * 10000)) + (((calendar.get(2) + 1) * 100))) + (calendar.get(5)));
  }

public static
  Long parseIsoTimestamp(final String raw) {
    String str = o_2.I0(raw).toString();
    Matcher matcher = isoTimestampRegex.i.matcher(str);
    j matchEntire;
    if (!matcher.matches()) {
      matchEntire = null;
    } else {
      matchEntire = new j(matcher, str);
    }
    // Input that does not match the whole pattern yields null, not an exception.
    if (matchEntire == null) return null;
    String group = ((String) ((i_2) matchEntire.a()).get(1));
    String group2 = ((String) ((i_2) matchEntire.a()).get(2));
    String group3 = ((String) ((i_2) matchEntire.a()).get(3));
    String group4 = ((String) ((i_2) matchEntire.a()).get(4));
    String group5 = ((String) ((i_2) matchEntire.a()).get(5));
    String group6 = ((String) ((i_2) matchEntire.a()).get(6));
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    // Clearing first leaves milliseconds at zero. Fractional seconds matched by the pattern are
    // dropped.
    calendar.clear();
    calendar.set(Integer.parseInt(group), (Integer.parseInt(group2)) - 1,
                Integer.parseInt(group3), Integer.parseInt(group4), Integer.parseInt(group5),
                Integer.parseInt(group6));
    return calendar.getTimeInMillis();
  }

public static
  x_2 getNestedObject(final x_2 root, String... keys) {
    x_2 result;
    x_2 temp = root;

    keyLoop: 
    for (var value : keys) {
      I3.l_2 jsonElement;
      if ((temp != null)) {
        jsonElement = (I3.l_2) temp.get(value);
      } 
      else {
        jsonElement = null;
      }
      if ((jsonElement instanceof x_2)) {
        x_2 jsonObject = (x_2) jsonElement;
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
    deferredValue = T3.d.d(new DispatchLambda(6));
    // Only a Z or +00:00 suffix matches, so other offsets return null instead of being read as
    // UTC.
    isoTimestampRegex = new l_2("(\\d{4})-(\\d{2})-(\\d{2})T(\\d{2}):(\\d{2}):(\\d{2})(?:\\.\\d+)?(?:Z|\\+00:00)");
  }
}
