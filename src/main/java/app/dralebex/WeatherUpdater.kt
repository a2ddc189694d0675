/*
 * Keeps the welcome screen's weather current. invoke builds one ForecastLoader for the hotel's
 * coordinates and time zone, then loops: it shows each load's result and sleeps 15 minutes. The
 * loop stops only through the coroutine's cancellation or an exception from load. show rebuilds
 * widgetRow's children every time, so repeated loads never stack text views.
 */
package app.dralebex

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.zalleno.R
import app.zalleno.ZalleNoApp
import app.zalleno.ui.ipm.WelcomeActivity
import java.util.TimeZone
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import weather.ForecastLoader
import weather.Units
import weather.WeatherNow

/**
 * The welcome screen's weather (WelcomeActivity.bindWelcomeData launches it when the hotel has a
 * place and weather on): loads the forecast through ForecastLoader and WeatherApi, shows the
 * temperature and today's high and low in [widgetRow], and loads again every quarter of an hour.
 * Without a forecast the weather area stays invisible.
 */
class WeatherUpdater(
    private val latitude: Double,
    private val longitude: Double,
    private val timeZone: TimeZone,
    private val activity: WelcomeActivity,
    private val fahrenheit: Boolean,
    private val localizedContext: Context,
    private val panelBg: View,
    private val widgetRow: View,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loader is built once and reused for every refresh.
        val loader = ForecastLoader(ZalleNoApp.instance.weatherApi(), timeZone, latitude, longitude)
        while (true) {
            show(loader.load())
            delay(REFRESH_MILLIS)
        }
    }

    private fun show(weather: WeatherNow?) {
        // 0 is VISIBLE and 4 INVISIBLE, which keeps the area's space as bindWelcomeData does.
        val visibility = if (weather == null) View.INVISIBLE else View.VISIBLE
        panelBg.visibility = visibility
        widgetRow.visibility = visibility
        // widgetRow must really be a LinearLayout; any other view type makes this cast throw.
        val row = widgetRow as LinearLayout
        // The row is emptied before the null check, so a later failed load also removes the last
        // readings.
        row.removeAllViews()
        if (weather == null) return
        row.addView(activity.createTextView(Units.formatDegrees(weather.temperatureC, fahrenheit), 28f, activity.getColor(R.color.palette_text)))
        val high = weather.highC
        val low = weather.lowC
        // The high and low line appears only when both values are present; if either is missing,
        // only the temperature shows.
        if (high != null && low != null) {
            val range = localizedContext.getString(R.string.weather_high_low, Units.formatDegrees(high, fahrenheit), Units.formatDegrees(low, fahrenheit))
            row.addView(activity.createTextView(range, 16f, activity.getColor(R.color.palette_text_secondary)).apply {
                // The 12 dp start padding keeps the range apart from the large temperature text.
                setPadding(activity.dpToPx(12), 0, 0, 0)
            })
        }
    }

    private companion object {
        /**
         * 15 × 60,000 = 900,000 ms between the end of one load and the start of the next.
         */
        const val REFRESH_MILLIS = 15 * 60_000L
    }
}
