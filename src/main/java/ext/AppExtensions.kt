@file:JvmName("AppExtensions")

package ext

import app.zalleno.ZalleNoApp
import app.zalleno.ipm.IpmManager

/** The hotel-mode manager of the running app (PlaybackManager.getRepository). */
fun ZalleNoApp.Companion.ipmManager(): IpmManager = instance.deviceSync
