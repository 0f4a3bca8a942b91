/*
 * Loads ad settings, downloads remote files for an AdManager and parses a pipe-separated level
 * list into the menu. Constructing with mode 1 cancels the owner's unfinished loadJob and stores a
 * newly launched AdManagerLoad job in its place. The download helpers try the server list in order
 * and stop at the first server that answers. parseFileList replaces the menu's level list with the
 * entries it reads.
 */
package app.game

import app.board.MenuScreen
import velravan.alexey.cinderella.GameApplicationSDK16
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader

class AdSettingsLoader(val owner: AdManager, mode: Int) {

    init {
        when (mode) {
            1 -> {
                val levelListLoad = AdManagerLoad(0, owner, this)
                val job = owner.loadJob
                if (job != null) {
                    if (!job.isCompleted) {
                        val activeJob = owner.loadJob
                        if (activeJob != null) {
                            activeJob.cancel()
                        }
                    }
                }
                try {
                    // A Throwable thrown while launching is printed and swallowed, so loadJob
                    // keeps its previous value.
                    owner.loadJob = owner.app.ioScope.launch { levelListLoad.invoke() }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }
    }

    companion object {

        /**
         * Returns the non-empty lines of ad_settings.txt from the app's private files, in file
         * order. A missing file gives an empty list and no log line; other read errors propagate
         * as IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readAdSettings(sdk: GameApplicationSDK16): ArrayList<String> {
            val lines = ArrayList<String>()
            try {
                sdk.openFileInput("ad_settings.txt")
            } catch (t: FileNotFoundException) {
                null
            }.use { fis ->
                fis?.let {
                    InputStreamReader(it).use { isr ->
                        BufferedReader(isr).use { br ->
                            br.readLines().forEach {
                                if (it.isNotEmpty()) {
                                    lines.add(it)
                                }
                            }
                            sdk.logger.logDebug("Network_Log", "ad_settings.txt read success. ")

                        }
                    }
                }
            }
            return lines
        }

    }

    /**
     * An existing local file is returned without network access unless forceDownload is set.
     * Otherwise the first non-null result from owner.servers wins. Null means every server failed
     * or the list is empty.
     */
    suspend fun downloadFile(
        name: String,
        outFile: String,
        forceDownload: Boolean,
        timeoutMillis: Long
    ): File? {

        val file = File(outFile)

        if (!forceDownload) {
            if (file.exists()) {
                owner.app.logger.logDebug("Network_Log", "file $outFile  -already downloaded")
                return file
            }
        }

        // try each server until one delivers the file
        owner.servers.forEach { url ->
            val downloaded = owner.downloadFile(url, name, file, timeoutMillis)
            if (downloaded != null) return downloaded
        }

        return null
    }

    suspend fun listRemoteFiles(keyFileName: String, type: String?, timeoutMillis: Long): List<String>? {

        // "levels/pack1/data.bin" gives "levels/pack1/fileslist"; a name without "/" is kept
        // whole, so "data.bin" gives "data.bin/fileslist".
        val listPath = "${keyFileName.substringBeforeLast("/")}/fileslist"

        println("Network_Log get $listPath")

        val fileList =
            owner.app.adManager.run {
                servers.firstNotNullOfOrNull { url ->
                    downloadList(url, listPath, timeoutMillis)
                }
            }

        if (fileList == null) {
            println("Network_Log failed to load $listPath")
            return null
        }

        // Each entry's type is the text after its first dot. With type "png", "a.png" is kept, but
        // "b.tar.gz" (type "tar.gz") is not. A name without a dot is compared whole, and a null
        // type matches nothing.
        return fileList.split(", ").filter {

            val fileType = it.substring(it.indexOf(".") + 1)

            fileType == type

        }.also { println("Network_Log ${it.joinToString()}") }

    }

    fun parseFileList(list: String) {

        val header = "|?!|!|!?|"

        // Without the header, the menu keeps its current list.
        if (!list.contains(header)) return

        // Parsing starts after the header.
        var fileListStr = list.substring(list.indexOf(header) + header.length)

        val levelList = ArrayList<LevelEntry>(11)

        // entries follow as number|title|count| triples
        while (fileListStr.contains("|")) {

            var numberText = fileListStr.substring(0, fileListStr.indexOf("|"))
            var levelNumber: Int
            var countText = ""
            fileListStr = fileListStr.substring(fileListStr.indexOf("|") + 1)

            if (!fileListStr.contains("|")) break

            var entryTitle = fileListStr.substring(0, fileListStr.indexOf("|"))
            fileListStr = fileListStr.substring(fileListStr.indexOf("|") + 1)

            if (!fileListStr.contains("|")) break

            countText = fileListStr.substring(0, fileListStr.indexOf("|"))
            fileListStr = fileListStr.substring(fileListStr.indexOf("|") + 1)

            try {
                var menuItemsCount = countText.toInt()
                levelNumber = numberText.toInt()

                levelList.add(LevelEntry().apply {
                    level = levelNumber
                    itemsCount = menuItemsCount
                    title = entryTitle
                })

            } catch (ex: Exception) {
                break
            }

        }

        // On an interrupted thread, the parsed list is discarded and the menu is left untouched.
        if (Thread.currentThread().isInterrupted) return

        owner.app.sceneController.menu
        (owner.app.sceneController.menu as MenuScreen).levelList = levelList

    }

}
