package weather;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Fuseaux horaires des États-Unis et formatage des températures affichées.
 */
public abstract
class Units {

	/** Fuseaux horaires des États-Unis et de leurs territoires. */
	public static final Set<String> usTimeZoneIds = SetsKt.setOf(new String[] {
		"America/New_York",
		"America/Chicago",
		"America/Denver",
		"America/Phoenix",
		"America/Los_Angeles",
		"America/Anchorage",
		"America/Adak",
		"America/Boise",
		"America/Detroit",
		"America/Juneau",
		"America/Metlakatla",
		"America/Menominee",
		"America/Nome",
		"America/Sitka",
		"America/Yakutat",
		"America/Puerto_Rico",
		"America/St_Thomas",
		"Pacific/Honolulu",
		"Pacific/Guam",
		"Pacific/Saipan",
		"Pacific/Pago_Pago"
	});

	/**
	 * Préfixes de fuseaux horaires américains regroupés par État (Indiana,
	 * Kentucky, Dakota du Nord) et des alias « US/ ».
	 */
	public static final List<String> usZonePrefixes = CollectionsKt.listOf(new String[] {"America/Indiana/", "America/Kentucky/", "America/North_Dakota/", "US/"});

	/** Formate une température en °C, convertie en °F si demandé, en entier arrondi suivi de "°". */
	public static String formatDegrees(final double temp, final boolean fahrenheit) {
		String result;
		String pattern = "%d°";

		Locale loc = Locale.US;
		double value;
		if (fahrenheit) {
			// Celsius to Fahrenheit: 20 gives 36 + 32 = 68.
			value = (temp * 9.0) / 5.0;
			value += 32.0;
		} else {
			value = temp;
		}
		// NaN throws rather than printing. Callers must not pass NaN.
		if (Double.isNaN(value)) {
			throw new IllegalArgumentException("Cannot round NaN value.");
		}
		// Arrondi à l'entier, borné aux limites d'un int
		int rounded;
		// Clamped before the cast because Math.round returns a long, which would wrap when
		// narrowed to int.
		if (value > 2.147483647E09) {
			rounded = Integer.MAX_VALUE;
		} else if (value < -2.147483648E09) {
			rounded = Integer.MIN_VALUE;
		} else {
			// Halves round up: 2.5 gives 3 and -2.5 gives -2.
			rounded = (int) Math.round(value);
		}

		// Locale.US keeps ASCII digits and the minus sign whatever the device locale.
		result = String.format(loc, pattern, Arrays.copyOf(new Object[] {Integer.valueOf(rounded == 0 ? 0 : rounded)}, 1));
		return result;
	}

}
