/*
 * Lists remote mp3 files under a music folder, downloads each into the app's files directory, and
 * appends every downloaded file that exists to the playlist's URI list.
 */
package app.game

import android.net.Uri
import app.playback.PlaybackSource
import velravan.alexey.cinderella.GameApplicationSDK16
import kotlinx.coroutines.runBlocking

class MusicDownloader(val playlist: PlaybackSource) {
    suspend fun run() {
        val app = playlist.app as GameApplicationSDK16

        val appHolder = runBlocking {app.getAppHolder(app)}
        // A null listing ends the run with nothing added.
        val files = app.adManager.loader.listRemoteFiles("music/classic/","mp3", 2000)?: return

        for (file in files){
            // Keeps only the last path segment: "music/classic/a.mp3" becomes filesDir + "/a.mp3".
            val filepath = app.filesDir.toString() + "/" + file.substring(file.lastIndexOf("/")+1)
            println("Network_Log " + filepath)
           val result = app.adManager.loader.downloadFile(file, filepath,false,5000)

            result?.let {
                if (it.exists()) {
                    (playlist.uris as ArrayList<Uri>).add(Uri.fromFile(it))
                }
            }
        }
    }
}
