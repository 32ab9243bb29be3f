// The start's runner (README: the start command). Robolectric is the app's host here: it starts the
// backend stand-in with stubs/backend/seed.json, points the app's server setting at it, launches the
// manifest's launcher activity, follows each screen the app opens by itself (and each bottom tab of
// a screen that has them), and writes a picture of each to target/screens/.
package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import backend.LocalBackend
import backend.seed
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {
    private val out = File("target/screens").apply { mkdirs() }
    private var count = 0

    @Test
    fun start() {
        val backend = LocalBackend().start().seed(File("stubs/backend/seed.json"))
        backend.useAsCurrentServer()
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            settle(activity)
            picture(activity, activity.javaClass.simpleName)
            find(activity.window.decorView)?.let { nav ->
                for (i in 0 until nav.menu.size()) {
                    nav.selectedItemId = nav.menu.getItem(i).itemId
                    settle(activity)
                    picture(activity, "${activity.javaClass.simpleName}-${nav.menu.getItem(i).title}")
                }
            }
            // The next screen of the app's own (a permission request is the system's, not a screen of the app).
            intent = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }
        }
        backend.stop()
    }

    /** Lets the backend's answers arrive and the screen lay them out (at a phone's size). */
    private fun settle(activity: Activity) {
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.window.decorView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
            Thread.sleep(50)
        }
    }

    private fun find(view: View): BottomNavigationView? = view as? BottomNavigationView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

    private fun picture(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(out, "${++count}-${name.replace(Regex("[^A-Za-z0-9-]"), "_")}.png").outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("screen: $name")
    }
}
