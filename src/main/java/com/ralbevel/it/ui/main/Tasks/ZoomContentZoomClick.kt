/*
 * A click handler that only forwards the click to the setZoom function it wraps.
 */
package com.ralbevel.it.ui.main.Tasks

internal class ZoomContentZoomClick(private val setZoom: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
        setZoom()
    }
}
