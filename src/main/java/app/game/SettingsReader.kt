/*
 * Reads the ad settings lines and applies them to the app's ad manager. It returns true when a
 * non-empty list was processed, and false when the list was empty or reading failed. Each line is
 * an optional target, then a key in square brackets, then a value. Lines whose target names
 * another package, or names this one with an operator other than "=", are skipped. A line that
 * fails to parse is printed and skipped without stopping the rest.
 */
package app.game

class SettingsReader(

    val owner: AppHolder,

) {

    fun read(): Boolean {
        val app = owner.app
        app.logger.print("MySETTINGS", "readSettingsFile start")
        try {
            val lines =
                AdSettingsLoader.readAdSettings(sdk = app)
            // An empty list leaves the existing priorities untouched.
            if (lines.isEmpty()) return false
            val adManager = app.adManager
            // Only the priorities are cleared before the loop; the other lists are appended to on
            // each read.
            adManager?.priorities?.clear()
            for (adSetting in lines.toMutableList()) {
                app.logger.print(
                    "MySETTINGS",
                    "read settings line $adSetting"
                )
                try {
                    var active = true
                    // With no "[" indexOf gives -1 and substring throws, so the line is skipped by
                    // the inner catch.
                    var target = adSetting.substring(
                        0,
                        adSetting.indexOf("[")
                    )
                    // A target of zero or one character applies to every package.
                    // "=app.pkg[exit]x" on package app.pkg is active; "!app.pkg[exit]x" there, or
                    // any target naming a different package, is not.
                    if (target.length > 1) {
                        app.logger.print("MySETTINGS", "target $target")
                        val targetPackage = target.substring(1)
                        if (targetPackage.equals(
                                app.packageName,
                                ignoreCase = true
                            )
                        ) {
                            app.logger.print("MySETTINGS", "equals")
                            target = target.substring(0, 1)
                            active =
                                target.equals("=", ignoreCase = true)
                        } else active = false
                    }
                    app.logger.print("MySETTINGS", "active=$active")
                    if (!active) continue
                    // The key lies between the first "[" and the first "]"; keys with no branch
                    // below are ignored.
                    val key =
                        adSetting.substring(
                            adSetting.indexOf("[") + 1,
                            adSetting.indexOf("]")
                        )
                    when (key) {
                        "interstitial" -> {
                            // The value after "]" must be an integer, or the line is skipped;
                            // priorities keep the file's order.
                            val priority = adSetting.substring(
                                adSetting.indexOf("]") + 1
                            ).toInt()
                            adManager?.priorities?.add(priority)
                        }

                        "admobInterstitial" -> {
                            app.logger.print(
                                "MySETTINGS",
                                "admobInterstitial"
                            )
                            // A null adManager throws here and skips the line. Only the children of
                            // the first ads entry are replaced, and they end up holding just this
                            // value.
                            val children =
                                adManager!!.ads[0]
                                    ?.children
                            if (children != null) {
                                children.clear()
                                val value = adSetting.substring(
                                    adSetting.indexOf("]") + 1
                                )
                                children.add(value)
                                app.logger.print(
                                    "MySETTINGS",
                                    "admobInterstitial=$value"
                                )
                            }
                        }

                        "exit" -> {
                            // Later exit lines overwrite earlier ones.
                            adManager?.promo?.exitAd =
                                adSetting.substring(
                                    adSetting.indexOf("]") + 1
                                )
                        }

                        "myAds" -> {
                            adManager?.promo?.myAds?.add(
                                adSetting.substring(
                                    adSetting.indexOf("]") + 1
                                )
                            )
                        }

                        "javaServer" -> {
                            // The value runs from after "]" up to the last ":", so
                            // "[javaServer]srv:1" adds "srv"; without a colon after "]" the line
                            // is skipped.
                            app.adManager.javaServers.add(
                                adSetting.substring(
                                    adSetting.indexOf("]") + 1,
                                    adSetting.lastIndexOf(":")
                                )
                            )
                        }

                        "fileServer" -> {
                            val server = adSetting.substring(
                                adSetting.indexOf("]") + 1,
                                adSetting.lastIndexOf(":")
                            )
                            app.adManager.fileServers?.add(server)
                        }
                    }
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
            // True even if every line failed, as long as the list was not empty.
            return true
        } catch (throwable2: Throwable) {
            // Reached when reading the settings fails or anything outside the per-line handling
            // throws.
            app.logger.logError(throwable2)
        }
        return false
    }
}
