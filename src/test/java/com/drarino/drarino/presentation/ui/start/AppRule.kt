package com.drarino.drarino.presentation.ui.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import androidx.annotation.StringRes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.amplifyframework.core.Amplify
import com.drarino.data.networking.GraphqlSettings
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.MainActivity
import com.drarino.stub.auth.InMemoryAuthPlugin
import com.drarino.stub.backend.BankBackendStub
import com.drarino.testing.FakeAndroidKeyStore
import java.io.File
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app as it runs here: the backend stand-in started on localhost and pointed at by its setting, the
 * sign-in stand-in (the `drarino.auth=stub` setting the build passes), then MainActivity.
 */
class AppRule : TestRule {

    private val backend = BankBackendStub()

    val compose = createAndroidComposeRule<MainActivity>()

    private val host = object : ExternalResource() {
        override fun before() {
            backend.start()
            System.setProperty(GraphqlSettings.SERVER_URL_PROPERTY, backend.url)
            FakeAndroidKeyStore.install()
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        }

        override fun after() = backend.close()
    }

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(host).around(compose).apply(base, description)

    /** Waits, as the screens load from the backend, until [text] is on the screen. */
    fun waitForText(text: String, timeoutMillis: Long = 10_000) = compose.waitUntil(timeoutMillis) {
        compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** The app's text [id], formatted with [args]. */
    fun text(@StringRes id: Int, vararg args: Any): String = compose.activity.getString(id, *args)

    /** Waits for the text [id], then taps it, as a user taps a button or a link. */
    fun tap(@StringRes id: Int) = tap(text(id))

    fun tap(label: String) {
        waitForText(label)
        val node = compose.onAllNodes(hasText(label) and hasClickAction()).onFirst()
        // Only a node inside a scrolling column has anything to scroll to.
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    /** Types [value] into the field labelled [label]. */
    fun type(@StringRes label: Int, value: String) {
        waitForText(text(label))
        compose.onAllNodes(hasSetTextAction() and hasText(text(label), substring = true)).onFirst().performTextReplacement(value)
    }

    /**
     * Signs in as the seed's user through the onboarding and the sign-in screen, with the password the
     * sign-in stand-in knows, and waits for the home.
     */
    fun signIn(password: String = PASSWORD) {
        (Amplify.Auth.getPlugin(InMemoryAuthPlugin.PLUGIN_KEY) as InMemoryAuthPlugin).addUser(
            EMAIL, PASSWORD,
            mapOf("email" to EMAIL, "name" to "Ana", "custom:IdBrand" to "1", "custom:PkUser" to "100", "custom:Identification" to "114440222"),
        )
        tap(R.string.onboarding_button)
        type(R.string.sign_in_email_label, EMAIL)
        type(R.string.sign_in_password_label, password)
        tap(R.string.sign_in_button)
    }

    companion object {
        const val EMAIL = "ana.mora@correo.test"
        const val PASSWORD = "Drarino#2024"
    }

    /** Every text the screen shows, in order. */
    fun screenTexts(): List<String> =
        compose.onAllNodes(SemanticsMatcher("any node") { true }, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
            }
            .filter { it.isNotBlank() }

    /** Saves a PNG of the screen to [file]. */
    fun saveScreen(file: File) {
        file.parentFile?.mkdirs()
        val screen = compose.runOnIdle {
            val view = compose.activity.window.decorView
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        }
        file.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
