/*
 * Calls start on the binding's layoutFillColor child view.
 */
package com.tools.color.layout.info

internal fun ColoringView.fillLayoutFillColor() {
    binding.layoutFillColor.start()
}
