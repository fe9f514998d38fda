/*
 * Flags the listener as animating, then calls the event manager's colorFinishSecondAnim; a null
 * listener or manager is skipped.
 */
package com.tools.color.layout.info

internal fun ColoringView.finishFrameAnim() {
    mListener?.setAnimating(true)
    eventManager?.colorFinishSecondAnim()
}
