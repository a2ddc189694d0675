/*
 * Maps a weather symbol string such as "clearsky_night" to a Condition and tells whether it stands
 * for night. parseCondition picks the category from the part before the first underscore. It calls
 * isNightSymbol on the original string only to split clear skies into day and night.
 */
package weather;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class ConditionMapper {
	public static
	boolean isNightSymbol(final String symbol) {
		boolean result;
		if (symbol == null) { 
			return false; 
		}
		
		String lower = symbol.toLowerCase(Locale.ROOT);
		// The lowercasing makes this case-insensitive: "Fair_PolarTwilight" counts as night,
		// "fair_day" does not.
		result = (StringsKt.endsWith(lower, "_night", false) || StringsKt.endsWith(lower, "_polartwilight", false));
		return result;
	}

	public static
	Condition parseCondition(final String symbol) {
		if (symbol == null) { return null; }
		String lower = StringsKt.trim((CharSequence) symbol).toString().toLowerCase(Locale.ROOT);
		// With no underscore the whole string is the code, so "cloudy" and "cloudy_day" both give
		// "cloudy".
		String code = StringsKt.substringBefore(lower, '_', lower);
		if (code.length() <= 0) code = null;
		if (code == null) { return null; }

		Condition result;
		// The thunder and snow/sleet tests look for substrings and run before the exact matches,
		// so "lightrainandthunder" yields THUNDER and "heavysleetshowers" SNOW_SLEET.
		if (StringsKt.contains(code, "thunder", false)) result = Condition.THUNDER;
		else if (StringsKt.contains(code, "snow", false) || StringsKt.contains(code, "sleet", false)) result = Condition.SNOW_SLEET;
		else {
			String clearSky = "clearsky";
			String partlyCloudy = "partlycloudy";

			if (code.equals(clearSky) || code.equals("fair")) {
				result = isNightSymbol(symbol) ? Condition.CLEAR_NIGHT : Condition.CLEAR_DAY;
			} else if (code.equals(partlyCloudy)) result = Condition.PARTLY_CLOUDY;
			else if (code.equals("cloudy")) result = Condition.CLOUDY;
			else if (code.equals("fog")) result = Condition.FOG;
			else if (code.equals("lightrain") || code.equals("lightrainshowers")) result = Condition.LIGHT_RAIN;
			else if (code.equals("rain")) result = Condition.RAIN;
			else if (code.equals("heavyrain")) result = Condition.HEAVY_RAIN;
			else if (code.equals("rainshowers") || code.equals("heavyrainshowers")) result = Condition.SHOWERS;
			else {
				// An unrecognized code yields null, as null or blank input does.
				result = null;
			}
		}

		return result;
	}

}
