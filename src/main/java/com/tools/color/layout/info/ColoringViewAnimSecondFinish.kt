/*
 * Waits 700 ms, then clears the listener's animating flag and re-enables interaction.
 */
package com.tools.color.layout.info

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ColoringView.animSecondFinish() {
    delay(700L)
    // Listener and view state changes are switched onto the main thread after the delay.
    withContext(Dispatchers.Main) {
        mListener?.setAnimating(false)
        setInteractive(true)
    }
}
