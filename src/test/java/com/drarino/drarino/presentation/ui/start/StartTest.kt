package com.drarino.drarino.presentation.ui.start

import android.graphics.Color
import com.drarino.drarino.R
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): MainActivity opens on the splash, which checks the configuration version with the
 * backend and goes on to the first screen (the onboarding on a first start); its text is printed and a PNG of it saved to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun `the app starts on the splash and goes on to the onboarding`() {
        // There is no sign-in here: a first start goes from the splash to the onboarding.
        app.waitForText(app.compose.activity.getString(R.string.onboarding_button))
        val texts = app.screenTexts()
        println("Screen text:\n" + texts.joinToString("\n"))
        // Native graphics mode makes the bitmap hold drawn pixels, which the luminance check
        // reads; the path is relative to the run's working directory.
        val screen = app.saveScreen(File("target/start-screen.png"))
        assertTrue(texts.isNotEmpty())
        // The theme's dark background is painted behind the screen, under its light texts.
        assertTrue(Color.luminance(screen.getPixel(0, screen.height / 2)) < 0.1f)
    }
}
