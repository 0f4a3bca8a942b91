package app.game

import java.util.Random

internal class RateDownloader(val owner: MeshRenderer,val domain:String) {
  suspend fun download():ByteArray?{
    var application = owner.application
    application.logger.print("Network_Log", "GameRatesDawnloader start httpsGetRequest")
    var packageName = (owner.application).packageName
    var preferences = (application.preferences)
    var deviceId = preferences.getString("device_id")
    // On first use it stores two concatenated random ints, so later calls send the same device_id.
    if(deviceId==null){
      deviceId = "" + Random().nextInt() + Random().nextInt()
      application.preferences.put(deviceId, "device_id")
    }
    var login = application.login
    var l = application.getStage().index()
    // A null login is written into the path as "null".
    var str = """game_rate/"""+packageName+"/"+deviceId+"/"+login+"/"+l
    return owner.httpsGetRequest(domain,str,5000L)
  }
}
