/*
 * Checks where a launch leads: from a fresh state it goes to onboarding and then Auth, while with
 * Me.firstLaunch set to true onboarding is skipped and the stored token decides between Main and
 * Auth.
 */
package com.ralbevel.it

import com.ralbevel.it.app.Me
import org.junit.Test

/** JOBS 1: launch → splash → onboarding on the first launch → Auth; later launches by the stored token. */
class StartTest : AppTest() {
    @Test
    fun firstLaunchShowsOnboardingThenAuth() {
        launch()
        assertShown(str(R.string.bt_skip))
        // Five Next taps go through every onboarding page and end on Auth.
        repeat(5) { click(str(R.string.bt_next)) }
        assertShown(str(R.string.bt_log_in))
    }

    @Test
    fun skipLeavesOnboarding() {
        launch()
        click(str(R.string.bt_skip))
        assertShown(str(R.string.bt_reg))
    }

    @Test
    fun laterLaunchWithTokenOpensMain() {
        Me.firstLaunch = true
        Me.token = "stored"
        launch()
        assertShown(str(R.string.table_menu3).trim())
    }

    @Test
    fun laterLaunchWithoutTokenOpensAuth() {
        Me.firstLaunch = true
        launch()
        assertShown(str(R.string.bt_log_in))
    }
}
