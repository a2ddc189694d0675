/*
 * Gives the theme palette thin wrappers over the API 30 resource loader classes: one builds a
 * provider from the resource table behind a file descriptor, with null meaning no assets source,
 * and the other creates an empty loader to add providers to.
 */
package app.compat

import android.content.res.loader.ResourcesLoader
import android.content.res.loader.ResourcesProvider
import android.os.ParcelFileDescriptor

/** The API 30 resource loader calls the theme palette makes (ThemePalette.buildPaletteLoader). */
object ResourceLoaderCompat {
    /** A provider over the resource table in [descriptor]. */
    @JvmStatic
    fun loadProvider(descriptor: ParcelFileDescriptor): ResourcesProvider = ResourcesProvider.loadFromTable(descriptor, null)

    @JvmStatic
    fun newLoader(): ResourcesLoader = ResourcesLoader()
}
