/*
 * Plays a raw-resource Lottie animation once and fires a callback when its progress reaches the
 * end. Progress comes from the animation state, and the completion check runs on each
 * recomposition that progress triggers.
 */
package com.drarino.drarino.presentation.uielement

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Lottie progress runs from 0 to 1, so 1.0 marks the final frame.
 */
const val PROGRESS_COMPLETED = 1.0f

@Composable
fun CustomLottie(
    @RawRes rawRes: Int,
    modifier: Modifier = Modifier,
    onLottieComplete: () -> Unit
) {
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(rawRes)
    )
    // With the default single iteration, progress rises from 0 to 1 one time and then stays at 1.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        restartOnPlay = false,
    )
    LottieAnimation(
        composition = composition,
        progress = progress,
        modifier = modifier,
    )

    if (progress == PROGRESS_COMPLETED) {
        // The constant key keeps the effect from relaunching while progress stays at 1, so the
        // callback runs once per entry into this branch.
        LaunchedEffect(true) {
            onLottieComplete.invoke()
        }
    }
}
