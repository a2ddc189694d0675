/*
 * Value holder for one point on the temperature curve: epoch time, temperature and condition
 * symbol, with field-by-field equality.
 */
package weather;

import kotlin.jvm.internal.Intrinsics;

/**
 * Une entrée de la courbe : horodatage, température et symbole de condition.
 */
public final class TemperatureEntry {
  public final long time;
    public final double temp;
    public final String symbol;
  /**
   * The parameter order is temp, time, symbol, unlike the field order, and a long passed as temp
   * still compiles, so keep the two apart at call sites.
   */
  public TemperatureEntry(final double temp, final long time, final String symbol) {
    this.time = time;
    this.temp = temp;
    this.symbol = symbol;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof TemperatureEntry)) return false;
    TemperatureEntry that = (TemperatureEntry) other;

    if (this.time != that.time) return false;
    // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches the
    // doubleToLongBits hash below.
    if (Double.compare(this.temp, that.temp) != 0) return false;
    if (!Intrinsics.areEqual(this.symbol, that.symbol)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = 0;

    result = 31 * result + ((int) ((time) ^ (time >>> 32)));
    result = 31 * result + ((int) ((Double.doubleToLongBits(temp)) ^ (Double.doubleToLongBits(temp) >>> 32)));
    result = 31 * result + (symbol == null ? 0 : symbol.hashCode());

    return result;
  }

  @Override
  public String toString() {
    return ((("Entry(time=" + time) + ", temp=" + temp) + ", symbol=" + symbol) + ")";
  }
}
