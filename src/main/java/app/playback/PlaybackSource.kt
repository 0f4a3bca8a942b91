package app.playback

import android.app.Application
import android.net.Uri

/**
 * The music playlist: the files MusicDownloader has fetched, in download order.
 */
class PlaybackSource(val app: Application, val uris: List<Uri>)
