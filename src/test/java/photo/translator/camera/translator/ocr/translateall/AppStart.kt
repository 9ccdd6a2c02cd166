package photo.translator.camera.translator.ocr.translateall

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The README's start command: runs the app under Robolectric as Android would. It launches the
 * manifest's launcher activity, runs the main looper, follows each activity the app starts and writes
 * a PNG of every screen it reaches to target/screens/. Settings (system properties):
 * network=online|offline (default online), camera.picture=<image file>, translate.base.url=<url>
 * (default: the translate stand-in, started here on loopback).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        val server = if (System.getProperty("translate.base.url") == null) translate.TranslateServer.start(0) else null
        server?.let { System.setProperty("translate.base.url", it.baseUrl()) }
        TestNetwork.set(System.getProperty("network", "online") == "online")
        // The user allows the camera when the camera screen asks.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val screens = File("target/screens").apply { mkdirs() }
        var intent: Intent? = null
        var step = 0
        try {
            while (step < 10) {
                val controller = if (intent == null) Robolectric.buildActivity(launcher())
                else Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent)
                val activity = controller.setup().get()
                snap(activity, File(screens, "${step}_${activity.javaClass.simpleName}.png"))
                intent = runUntilNextActivity(activity)
                snap(activity, File(screens, "${step}_${activity.javaClass.simpleName}_end.png"))
                println("screen ${step}: ${activity.javaClass.name} finishing=${activity.isFinishing}")
                if (intent?.component == null) {
                    intent?.let { println("the app asks Android for: $it") }
                    // Back, as the user would press it, then the screen it leads to.
                    activity.onBackPressed()
                    ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
                    snap(activity, File(screens, "${step}_${activity.javaClass.simpleName}_back.png"))
                    break
                }
                step++
            }
        } finally {
            server?.stop()
        }
    }

    private fun launcher(): Class<out Activity> {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        @Suppress("UNCHECKED_CAST")
        return Class.forName(info.name) as Class<out Activity>
    }

    /** Lets the app's clocks and background work run (at most 20 s of app time) until it starts another screen. */
    private fun runUntilNextActivity(activity: Activity): Intent? {
        repeat(200) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(5)
            shadowOf(activity).nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun snap(activity: Activity, file: File) {
        val root = activity.window.decorView
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
