/*
 * Runs as a coroutine body that downloads one file with a 5000 ms timeout and then runs onDone.
 * Slashes are stripped from each path part, so folder "levels/" and file "/a.png" give
 * "levels/a.png". onDone runs whether the download succeeded or not.
 */
package app.game

import kotlinx.coroutines.CoroutineScope

class DownloadJob(
    val folderName: String,
    val fileName: String,
    val owner: AdManager,
    val loader: AdSettingsLoader,
    val forceDownload: Boolean,
    val onDone: Runnable?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        with(owner.app) {

            val name =
                "${folderName.replace("/", "")}/${fileName.replace("/", "")}"
            val outFile = "${this.filesDir}/${fileName.replace("/", "")}"

            logger.logDebug("Network_Log", "file $fileName  -start load")

            loader.downloadFile(name, outFile, forceDownload, 5000)

            onDone?.run()

        }

    }

}
