/*
 * Sends a rating request over https to domain, passing 5000L, with the path
 * game_rate/<package>/<device id>/<login>/<stage index>, and returns whatever
 * owner.httpsGetRequest returns.
 */
package app.game

import java.util.Random

internal class RateDownloader(val owner: MeshRenderer,val domain:String) {
  suspend fun download():ByteArray?{
    var application = owner.application
    application.logger.print("Network_Log", "GameRatesDawnloader start httpsGetRequest")
    var packageName = application.packageName
    var preferences = application.preferences
    var deviceId = preferences.getString("device_id")
    if(deviceId==null){
      // With no stored id, two random ints are joined as text; for example, 12 and -7 give "12-7".
      deviceId = "" + Random().nextInt() + Random().nextInt()
      application.preferences.put(deviceId, "device_id")
    }
    var login = application.login
    var levelIndex = application.getStage().index()
    var path = """game_rate/"""+packageName+"/"+deviceId+"/"+login+"/"+levelIndex
    return owner.httpsGetRequest(domain,path,5000L)
  }
}
