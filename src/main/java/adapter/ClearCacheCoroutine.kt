/*
 * Clears the changelog cache, then invokes host, in that order.
 */
package adapter

import app.guide.HomeValueProvider

suspend fun clearCacheCoroutine(host: HomeValueProvider) {
    ChangelogRepository.clearCache()
    host.invoke()
}
