/*
 * Tries owner.servers in order and stops at the first that returns a list. If none does,
 * parseFileList is never called.
 */
package app.game

/**
 * Fetches the server's level list and hands it to the loader's parseFileList.
 */
class AdManagerLoad(val kind: Int, val owner: AdManager, val loader: AdSettingsLoader) {

    suspend fun invoke() {
        val list = owner.servers.firstNotNullOfOrNull { url ->
            owner.downloadList(url, "levels/fileslist", 5000)
        } ?: return
        loader.parseFileList(list)
    }
}
