package weather;

import java.util.Locale;

import r3.o_2;
import r3.w_2;

public final class ConditionMapper {
	public static
	boolean isNightSymbol(final String symbol) {
		boolean result;
		if (symbol == null) { 
			return false; 
		}
		
		// Locale.ROOT keeps lower-casing independent of the device language. A null symbol counts
		// as day.
		String lower = symbol.toLowerCase(Locale.ROOT);
		result = (w_2.a0(lower, "_night", false) || w_2.a0(lower, "_polartwilight", false));
		return result;
	}

	public static
	Condition parseCondition(final String symbol) {
		if (symbol == null) { return null; }
		String lower = o_2.I0(symbol).toString().toLowerCase(Locale.ROOT);
		String code = o_2.E0(lower, '_', lower);
		// An empty code is treated as unknown and yields null.
		if (code.length() <= 0) code = null;
		if (code == null) { return null; }

		Condition result;
		// Check order sets precedence: thunder wins over snow or sleet, and both win over every
		// rain code.
		if (o_2.h0(code, "thunder", false)) result = Condition.THUNDER;
		else if (o_2.h0(code, "snow", false) || o_2.h0(code, "sleet", false)) result = Condition.SNOW_SLEET;
		else {
			String clearSky = "clearsky";
			String partlyCloudy = "partlycloudy";

			if (code.equals(clearSky) || code.equals("fair")) {
				// Passes the full symbol, not the code, so the night suffix is still visible.
				result = isNightSymbol(symbol) ? Condition.CLEAR_NIGHT : Condition.CLEAR_DAY;
			} else if (code.equals(partlyCloudy)) result = Condition.PARTLY_CLOUDY;
			else if (code.equals("cloudy")) result = Condition.CLOUDY;
			else if (code.equals("fog")) result = Condition.FOG;
			else if (code.equals("lightrain") || code.equals("lightrainshowers")) result = Condition.LIGHT_RAIN;
			else if (code.equals("rain")) result = Condition.RAIN;
			else if (code.equals("heavyrain")) result = Condition.HEAVY_RAIN;
			else if (code.equals("rainshowers") || code.equals("heavyrainshowers")) result = Condition.SHOWERS;
			else {
				// Unrecognised codes give null. Callers must handle a missing condition.
				result = null;
			}
		}

		return result;
	}

}
