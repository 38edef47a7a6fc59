/*
 * Stateless constraint block that anchors a child 17dp from the parent's top, bottom and start
 * edges, leaving its end edge unconstrained.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object CustomInfoButtonCustomInfoButtonClosure3x1x2 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 17.dp)
        scope.start.linkTo(scope.parent.start, 18.dp)
        scope.bottom.linkTo(scope.parent.bottom, 17.dp)
    }
}
