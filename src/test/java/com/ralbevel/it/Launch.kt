package com.ralbevel.it

import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start command (README): launches the app, prints what the screen shows, saves a screenshot. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch : AppTest() {
    @Test
    fun start() {
        launch()
        // Two seconds of Compose clock pass, so content delayed at start-up is on screen before it
        // is printed.
        compose.mainClock.advanceTimeBy(2000)
        compose.waitForIdle()
        println("Replacement server: ${server.baseUrl}")
        println("On screen:")
        texts().forEach { println("  $it") }
        val png = File("target/launch.png")
        screenshot(png)
        println("Screenshot: ${png.absolutePath}")
    }
}
