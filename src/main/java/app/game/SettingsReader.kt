package app.game

class SettingsReader(

    val owner: AppHolder,

) {

    fun read(): Boolean {
        val app = owner.app
        app.logger.print("MySETTINGS", "readSettingsFile start")
        try {
            val input =
                AdSettingsLoader.readAdSettings(sdk = app)
            // An empty list returns false and leaves the existing priorities untouched.
            if (input.isEmpty()) return false
            val preferences = app.adManager
            // Cleared before refilling, so reading the file again does not pile up old priorities.
            preferences?.priorities?.clear()
            for (adSetting in input.toMutableList()) {
                app.logger.print(
                    "MySETTINGS",
                    "read settings line $adSetting"
                )
                // Errors are handled per line, so a malformed line is skipped and the remaining
                // lines are still read.
                try {
                    var flag = true
                    // Text before "[" is an optional target. A line with no "[" makes indexOf
                    // return -1, substring throws, and the line is skipped.
                    var substring1 = adSetting.substring(
                        0,
                        adSetting.indexOf("[")
                    )
                    // A target of zero or one character keeps the line active. A longer one needs
                    // the text after its first character to match packageName, ignoring case, and
                    // that first character to be "=".
                    if (substring1.length > 1) {
                        app.logger.print("MySETTINGS", "target $substring1")
                        val substring2 = substring1.substring(1)
                        if (substring2.equals(
                                app.packageName,
                                ignoreCase = true
                            )
                        ) {
                            app.logger.print("MySETTINGS", "equals")
                            substring1 = substring1.substring(0, 1)
                            flag =
                                substring1.equals("=", ignoreCase = true)
                        } else flag = false
                    }
                    app.logger.print("MySETTINGS", "active=$flag")
                    if (!flag) continue
                    val substring =
                        adSetting.substring(
                            adSetting.indexOf("[") + 1,
                            adSetting.indexOf("]")
                        )
                    // Keys other than the ones listed are ignored.
                    when (substring) {
                        "interstitial" -> {
                            // The value must parse as an Int. For example, "[interstitial]3" adds
                            // 3, and a non-number skips the line.
                            val i = adSetting.substring(
                                adSetting.indexOf("]") + 1
                            ).toInt()
                            preferences?.priorities?.add(i)
                        }

                        "admobInterstitial" -> {
                            app.logger.print(
                                "MySETTINGS",
                                "admobInterstitial"
                            )
                            // A null prefs throws here and skips the line. Only the children of
                            // the first ads entry are replaced, and they end up holding just this
                            // value.
                            val adsParams =
                                preferences!!.ads[0]
                                    ?.children
                            if (adsParams != null) {
                                adsParams.clear()
                                val value = adSetting.substring(
                                    adSetting.indexOf("]") + 1
                                )
                                adsParams.add(value)
                                app.logger.print(
                                    "MySETTINGS",
                                    "admobInterstitial=$value"
                                )
                            }
                        }

                        "exit" -> {
                            preferences?.promo?.exitAd =
                                adSetting.substring(
                                    adSetting.indexOf("]") + 1
                                )
                        }

                        "myAds" -> {
                            preferences?.promo?.myAds?.add(
                                adSetting.substring(
                                    adSetting.indexOf("]") + 1
                                )
                            )
                        }

                        "javaServer" -> {
                            // Keeps the text between "]" and the last ":". For example,
                            // "[javaServer]host:8080" adds "host", and a line with no ":" is
                            // skipped.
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
            // Returns true whenever the list was non-empty, even if every line was skipped.
            return true
        } catch (throwable2: Throwable) {
            app.logger.logError(throwable2)
        }
        return false
    }
}
