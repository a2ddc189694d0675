/*
 * Weather categories that ConditionMapper.parseCondition returns; Companion holds a
 * ConditionMapper instance.
 */
package weather;

/**
 * Les 11 conditions météo normalisées.
 */
public enum Condition {
	  CLEAR_DAY,
	  CLEAR_NIGHT,
	  PARTLY_CLOUDY,
	  CLOUDY,
	  FOG,
	  LIGHT_RAIN,
	  RAIN,
	  HEAVY_RAIN,
	  SHOWERS,
	  THUNDER,
	  SNOW_SLEET;
	
	public static final ConditionMapper Companion = new ConditionMapper();
}
