/*
 * Value holder for the current weather, with nullable boxed extremes; equals, hashCode and
 * toString cover all six fields.
 */
package weather;

import kotlin.jvm.internal.Intrinsics;

/**
 * La météo actuelle : température en degrés Celsius, symbole, condition,
 * indicateur de nuit et extremums du jour.
 */
public final class WeatherNow {
  public final double temperatureC;
    public final String symbol;
  public final Condition condition;
    public final boolean night;
    public final Double highC;
	public final Double lowC;
  public WeatherNow(final double temperatureC, final String symbol,
			final Condition condition, final boolean night,
			final Double highC, final Double lowC) {
    this.temperatureC = temperatureC;
    this.symbol = symbol;
    this.condition = condition;
    this.night = night;
    this.highC = highC;
    this.lowC = lowC;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof WeatherNow)) return false;
    WeatherNow that = (WeatherNow) other;

    if (Double.compare(this.temperatureC, that.temperatureC) != 0) return false;
    if (!Intrinsics.areEqual(this.symbol, that.symbol)) return false;
    if (this.condition != that.condition) return false;
    if (this.night != that.night) return false;
    // Intrinsics.areEqual is a null-safe equals, so two null extremes match and a null never
    // matches a value.
    if (!Intrinsics.areEqual(this.highC, that.highC)) return false;
    if (!Intrinsics.areEqual(this.lowC, that.lowC)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = 0;

    // This folds the 64-bit pattern into 32 bits, the same value Double.hashCode gives, so it
    // agrees with the Double.compare test in equals.
    result = 31 * result + ((int) ((Double.doubleToLongBits(temperatureC)) ^ (Double.doubleToLongBits(temperatureC) >>> 32)));
    result = 31 * result + (symbol == null ? 0 : symbol.hashCode());
    // An enum's hashCode is identity-based, so hash values can differ between runs even for equal
    // objects and should not be stored.
    result = 31 * result + (condition == null ? 0 : condition.hashCode());
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    result = 31 * result + (night ? 1231 : 1237);
    result = 31 * result + (highC == null ? 0 : highC.hashCode());
    result = 31 * result + (lowC == null ? 0 : lowC.hashCode());

    return result;
  }

  @Override
  public String toString() {
    return (((((("WeatherNow(temperatureC=" + temperatureC) + ", symbol=" + symbol) + ", condition=" + condition) + ", night=" + night) + ", highC=" + highC) + ", lowC=" + lowC) + ")";
  }
}
