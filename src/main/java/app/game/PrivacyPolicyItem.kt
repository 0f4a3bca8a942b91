/*
 * Adds a menu entry labelled with the localized privacy policy text; clicking it asks the platform
 * to open the policy page through an ACTION_VIEW intent.
 */
package app.game

import android.content.Intent
import android.net.Uri
import velravan.alexey.cinderella.R

class PrivacyPolicyItem(
    val host: SettingsScreen
) : StackedMenuItem(
    menu = host,
    renderer = host.controller.renderer,
    texture = host.controller.renderer.spriteFactory.createTextTexture(
        host.controller.renderer.application.getString(R.string.privacyPolicyLabel)
    )
) {
    val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("http://studio.example/privacy.html")
    )

    init {
        println("privacy policy=http://studio.example/privacy.html")
    }

    override fun onClick() {
        // With no current activity the click does nothing.
        host.controller.renderer.application.activity?.apply {
            startActivity(this@PrivacyPolicyItem.intent)
        }
    }
}
