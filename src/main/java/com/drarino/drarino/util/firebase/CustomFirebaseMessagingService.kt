/*
 * Turns each incoming push message into a local notification. onMessageReceived reads the
 * notification title and body plus an optional routeName data entry, and hands them to
 * displayLocalNotification along with the app's icons. getIntent decides where a tap leads,
 * carrying the route from the message data into the notification's intent.
 */
package com.drarino.drarino.util.firebase

import android.content.Intent
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.drarino.data.extension.safeLet
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.MainActivity
import com.drarino.drarino.presentation.util.displayLocalNotification

class CustomFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * The same key reads the route from the message data and stores it as the MainActivity
         * extra, so both sides must stay in step.
         */
        private const val ROUTE_KEY = "routeName"
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Title and body are null when the message has no notification payload, as with data-only
        // messages.
        val notificationTitle: String? = message.notification?.title
        val notificationBody: String? = message.notification?.body
        val routeId: String? = message.data[ROUTE_KEY]

        safeLet(notificationTitle, notificationBody) { title, body ->
            displayLocalNotification(
                title = title,
                content = body,
                intent = getIntent(routeId),
                context = this,
                smallIcon = R.drawable.ic_logo_drarino,
                largeIcon = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_google_play,
                    null
                )?.toBitmap()
            )
        }
    }

    private fun getIntent(routeId: String?): Intent {
        // A null, empty or whitespace-only route such as " " yields a bare Intent with no target
        // component, while any other value such as "home" yields an explicit MainActivity intent.
        return if (routeId.isNullOrBlank()) {
            Intent()
        } else {
            Intent(this, MainActivity::class.java).apply {
                putExtra(ROUTE_KEY, routeId)
            }
        }
    }
}
