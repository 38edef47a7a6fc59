package com.drarino.drarino.presentation.ui.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import androidx.annotation.StringRes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.amplifyframework.core.Amplify
import com.drarino.data.networking.GraphqlSettings
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.MainActivity
import com.drarino.stub.auth.InMemoryAuthPlugin
import com.drarino.stub.backend.BankBackendStub
import com.drarino.testing.FakeAndroidKeyStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import java.time.Duration
import kotlin.math.abs
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app as it runs here: the backend stand-in started on localhost and pointed at by its setting, the
 * sign-in stand-in (the `drarino.auth=stub` setting the build passes), then MainActivity. The journeys
 * run on a tall screen (`@Config(qualifiers = TALL)`): the home's product pager has half of it, and
 * shows its footer's buttons whole only there. With a [route], MainActivity opens as a tapped push
 * notification opens it, the route under "routeName". [remoteConfig] is what the Remote Config stand-in's
 * server holds for this test (nothing by default: the app's defaults answer).
 */
class AppRule(route: String? = null, private val remoteConfig: Map<String, String> = emptyMap()) : TestRule {

    /**
     * One backend per rule, started in before() and closed in after().
     */
    private val backend = BankBackendStub()

    private val launch = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        .apply { route?.let { putExtra("routeName", it) } }

    /**
     * Resolves the activity the scenario launched; it must exist once the scenario is up.
     */
    val compose = AndroidComposeTestRule(ActivityScenarioRule<MainActivity>(launch)) { rule ->
        var activity: MainActivity? = null
        rule.scenario.onActivity { activity = it }
        checkNotNull(activity)
    }

    /**
     * Runs outside the compose rule, so the backend, its URL and the keystore are ready before
     * MainActivity launches.
     */
    private val host = object : ExternalResource() {
        override fun before() {
            backend.start()
            // Set before launch, so the app's first fetch sees this test's values.
            FirebaseRemoteConfig.getInstance().serverValues = remoteConfig
            System.setProperty(GraphqlSettings.SERVER_URL_PROPERTY, backend.url)
            FakeAndroidKeyStore.install()
            // A new process starts with no tap behind it; the clock starts again with each test.
            Class.forName("com.drarino.drarino.presentation.util.ClickableSingleKt").getDeclaredField("lastClickTime")
                .apply { isAccessible = true }.setLong(null, -1_000L)
            // -1000 ms puts the last tap a full second before time zero, past the half-second
            // window, so a test's first tap counts.
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        }

        override fun after() {
            // Values go back to empty so the next test starts from the app's defaults.
            backend.close()
            FirebaseRemoteConfig.getInstance().serverValues = emptyMap()
        }
    }

    /**
     * host is outer: it is set up before the activity starts and torn down after it closes.
     */
    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(host).around(compose).apply(base, description)

    /** Waits, as the screens load from the backend, until [text] is on the screen. */
    fun waitForText(text: String, timeoutMillis: Long = WAIT_MILLIS) = runCatching {
        // Substring and unmerged tree find text inside merged buttons and longer lines.
        compose.waitUntil(timeoutMillis) {
            compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
    }.getOrElse { throw AssertionError("'$text' is not on the screen: ${screenTexts()}", it) }

    /** Waits, as a list loads again, until [text] is no longer on the screen. */
    fun waitForTextGone(text: String) = runCatching {
        compose.waitUntil(WAIT_MILLIS) {
            compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isEmpty()
        }
    }.getOrElse { throw AssertionError("'$text' is still on the screen: ${screenTexts()}", it) }

    /** Waits until the home shows its quick actions and mini cards, and checks that no error dialog stands above it. */
    fun waitForHome() {
        waitForText(text(R.string.home_quick_actions))
        waitForText(text(R.string.home_mini_cards))
        // Any dialog above the home fails here, even when its texts are present.
        compose.onAllNodes(isDialog()).assertCountEquals(0)
    }

    /** The app's text [id], formatted with [args]. */
    fun text(@StringRes id: Int, vararg args: Any): String = compose.activity.getString(id, *args)

    /** Waits for the text [id], then taps it, as a user taps a button or a link. */
    fun tap(@StringRes id: Int) = tap(text(id))

    fun tap(label: String) {
        waitForText(label)
        // A button carries its label; a row or card that is tapped as a whole gets the touch on its text.
        // A button disabled while its screen loads takes no tap: a user waits for it.
        val button = hasText(label) and hasClickAction()
        compose.waitUntil(WAIT_MILLIS) {
            // Done when an enabled button with the label appears, or when no button carries it and
            // the label is on a row or card.
            compose.onAllNodes(button and isEnabled()).fetchSemanticsNodes().isNotEmpty() ||
                compose.onAllNodes(button).fetchSemanticsNodes().isEmpty()
        }
        val clickable = compose.onAllNodes(button and isEnabled())
        // Falls back to the text node itself, the one a row or card receives the touch on.
        val node = if (clickable.fetchSemanticsNodes().isNotEmpty()) clickable.onFirst()
        else compose.onAllNodes(hasText(label), useUnmergedTree = true).onFirst()
        // Only a node inside a scrolling column has anything to scroll to.
        runCatching { node.performScrollTo() }
        // The buttons drop a tap that comes within half a second of the last one; a user takes longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        node.performClick()
    }

    /** Picks the radio button (or ticks the checkbox) beside [label], as a user picks an option of a list. */
    fun choose(label: String) {
        waitForText(label)
        // Same one-second gap as tap(), so this click is not dropped after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The options of a list share one parent, so the radio button is the one on the label's line.
        val line = compose.onAllNodes(hasText(label), useUnmergedTree = true).onFirst().fetchSemanticsNode().boundsInRoot.center.y
        val radios = compose.onAllNodes(isSelectable() or isToggleable(), useUnmergedTree = true)
        // The control whose vertical centre is nearest the label's: a label centred at 300 picks a
        // radio at 302 over one at 360.
        val index = radios.fetchSemanticsNodes().withIndex().minBy { abs(it.value.boundsInRoot.center.y - line) }.index
        radios[index].performClick()
    }

    /** Types [value] into the field labelled [label]. */
    fun type(@StringRes label: Int, value: String) = type(text(label), value)

    fun type(label: String, value: String) {
        waitForText(label)
        // Substring, as a field's label text may hold more than [label]; the first match is used.
        compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true)).onFirst().performTextReplacement(value)
    }

    /** Taps the image described as [description], as the home's profile icon (the tip and offer cards scroll sideways). */
    fun tapImage(@StringRes description: Int) = compose.onAllNodes(
        hasContentDescription(text(description)) and !hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
    ).onFirst().performClick()

    /** Swipes the product pager of the home showing [text] to its next product. */
    fun swipeProducts(text: String) {
        // Waits first, so the pager is on screen before the swipe is aimed at it.
        waitForText(text)
        // The innermost of the scrolling nodes holding the text: the pager, not the home's sheet around it.
        compose.onAllNodes(hasScrollAction() and hasAnyDescendant(hasText(text, substring = true)), useUnmergedTree = true)
            .onLast().performTouchInput { swipeLeft() }
    }

    /**
     * Signs in as the seed's user (or the one of the [user] attributes) through the onboarding and the
     * sign-in screen, with the password the sign-in stand-in knows, and waits for the home.
     */
    fun signIn(password: String = PASSWORD, user: Map<String, String> = ANA) {
        // The user must exist before the sign-in button is pressed.
        addSeedUser(user)
        tap(R.string.onboarding_button)
        // A user reads the screen before typing; meanwhile it loads what the device keeps (the stored user).
        waitForText(text(R.string.sign_in_title))
        // Real time: the looper's clock is not what this wait is for.
        Thread.sleep(1_000)
        compose.waitForIdle()
        type(R.string.sign_in_email_label, user.getValue("email"))
        type(R.string.sign_in_password_label, password)
        tap(R.string.sign_in_button)
    }

    /** Gives the sign-in stand-in the seed's user (or the one of the [user] attributes), as an account made before. */
    fun addSeedUser(user: Map<String, String> = ANA) = (Amplify.Auth.getPlugin(InMemoryAuthPlugin.PLUGIN_KEY) as InMemoryAuthPlugin)
        .addUser(user.getValue("email"), PASSWORD, user)

    /** Signs up as the seed's user, from the onboarding through the phone's code, and sends a new password. */
    fun signUpToPassword() {
        tap(R.string.onboarding_button)
        tap(R.string.sign_in_sign_up)
        tap("Costa Rica")
        type(R.string.signup_identification_label, "114440222")
        type(R.string.signup_email_label, EMAIL)
        // The button waits for the registry's names for the identification, which fill the form as it is sent.
        tap(R.string.button_continue)
        waitForText(text(R.string.signup_otp_title))
        // A new code is offered once the wait after the one sent ends.
        waitForText(text(R.string.signup_otp_resend_wait, 0).substringBefore("0"))
        // The resend link is not offered while the countdown runs.
        compose.onAllNodes(hasText(text(R.string.signup_otp_resend))).assertCountEquals(0)
        type(R.string.signup_otp_label, "4821")
        tap(R.string.button_continue)
        type(R.string.signup_password_label, "Drarino#2025")
        type(R.string.signup_password_confirm_label, "Drarino#2025")
        tap(R.string.button_continue)
    }

    companion object {
        /**
         * 400dp wide and 1600dp tall.
         */
        const val TALL = "w400dp-h1600dp"

        /** How long a step may take: a few calls to the stand-ins, on a machine that may be busy. */
        const val WAIT_MILLIS = 20_000L
        const val EMAIL = "ana.mora@correo.test"
        const val PASSWORD = "Drarino#2024"

        /** The seed's first user as the sign-in stand-in keeps it: its attributes by their Cognito names. */
        val ANA = mapOf("email" to EMAIL, "name" to "Ana", "custom:IdBrand" to "1", "custom:PkUser" to "100", "custom:Identification" to "114440222")
    }

    /**
     * The card's face reads: its number's [first] and [last] groups side by side on one line, the [date]'s row
     * under them, the [holder] under that, all inside the card (the image without a description around them).
     */
    fun assertCardFaceReads(first: String, last: String, date: String, holder: String) {
        fun bounds(matcher: SemanticsMatcher) = compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().map { it.boundsInRoot }
        // Takes the first node showing each text.
        val (one, four, day, name) = listOf(first, last, date, holder).map { bounds(hasText(it)).first() }
        val card = bounds(hasContentDescription("")).first { it.contains(one.topLeft) }
        // Same line within 1 px, and the last group starts right of the first group's end.
        assertTrue("$first at $one, $last at $four", abs(one.top - four.top) < 1f && four.left > one.right)
        // Each row starts at or below the bottom of the one above.
        assertTrue("$date at $day, $holder at $name", day.top >= one.bottom && name.top >= day.bottom)
        assertTrue("card at $card", listOf(one, four, day, name).all { card.contains(it.topLeft) && card.contains(it.bottomRight) })
    }

    /** Every text the screen shows, in order. */
    fun screenTexts(): List<String> =
        compose.onAllNodes(SemanticsMatcher("any node") { true }, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
            }
            .filter { it.isNotBlank() }

    /** Saves a PNG of the screen to [file], and gives the picture. */
    fun saveScreen(file: File): Bitmap {
        // Creates missing folders; mkdirs is not checked.
        file.parentFile?.mkdirs()
        // Drawn once the UI is idle, so the picture holds the settled screen.
        val screen = compose.runOnIdle {
            val view = compose.activity.window.decorView
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        }
        // PNG is lossless; the quality argument does not change it.
        file.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return screen
    }
}
