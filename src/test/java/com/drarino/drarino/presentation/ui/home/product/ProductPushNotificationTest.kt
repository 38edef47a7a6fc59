/*
 * Creates the messaging service under Robolectric and feeds it push messages, then reads what
 * lands in the shadow NotificationManager. message() builds a RemoteMessage bundle with
 * notification keys, an optional title and an optional routeName. lastIntent() reads the intent
 * saved in the last notification's content PendingIntent. The single test sends three messages in
 * order, and the later checks count on the earlier notifications still being held.
 */
package com.drarino.drarino.presentation.ui.home.product

import android.app.NotificationManager
import android.os.Bundle
import com.drarino.drarino.util.firebase.CustomFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push message opens MainActivity on the route it carries. */
@RunWith(RobolectricTestRunner::class)
class ProductPushNotificationTest {

    private val service = Robolectric.buildService(CustomFirebaseMessagingService::class.java).create().get()
    private val notifications = shadowOf(
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
    )

    private fun message(route: String?, title: String? = "Pago recibido") = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        // A null title leaves the key out, for the message that must show nothing.
        title?.let { putString("gcm.n.title", it) }
        putString("gcm.n.body", "Tu pago fue aplicado")
        route?.let { putString("routeName", it) }
    })

    /**
     * last() takes the manager's final entry, so it is read only while one notification is held.
     */
    private fun lastIntent() = shadowOf(notifications.allNotifications.last().contentIntent).savedIntent

    @Test
    fun `a message with a route opens MainActivity on it, one without a route opens nothing, one without a title shows nothing`() {
        // The route travels as the routeName extra on an intent aimed at MainActivity.
        service.onMessageReceived(message("payment_account_screen"))
        assertEquals("com.drarino.drarino.presentation.ui.MainActivity", lastIntent().component?.className)
        assertEquals("payment_account_screen", lastIntent().getStringExtra("routeName"))

        // A blank route still posts a notification, but its content intent has no component.
        service.onMessageReceived(message(" "))
        // The manager keeps its notifications by id, in no given order.
        assertEquals(2, notifications.allNotifications.size)
        assertTrue(notifications.allNotifications.any { shadowOf(it.contentIntent).savedIntent.component == null })

        // A message with no title adds nothing: the count stays 2 and every held notification
        // keeps the title it was sent with.
        service.onMessageReceived(message("payment_account_screen", title = null))
        assertEquals(2, notifications.allNotifications.size)
        assertTrue(notifications.allNotifications.all { it.extras.getString("android.title") == "Pago recibido" })
    }
}
