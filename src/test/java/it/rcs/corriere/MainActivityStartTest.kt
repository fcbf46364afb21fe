package it.rcs.corriere

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Cold start as the launcher does it: the app starts Koin, MainActivity opens and shows the splash. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApp::class)
class MainActivityStartTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun launcherStartShowsSplash() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val launch = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(context, MainActivity::class.java.name)
        ActivityScenario.launch<MainActivity>(launch).use { scenario ->
            composeRule.onNodeWithText(context.getString(R.string.splash_tagline)).assertExists()
            scenario.onActivity { activity -> assertFalse(activity.isFinishing) }
        }
    }
}
