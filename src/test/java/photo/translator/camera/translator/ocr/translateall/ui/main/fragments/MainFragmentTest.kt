/*
 * Drives the app's history list through Robolectric. Each test starts from three saved
 * translations, with MainActivity launched on the camera screen and taken back to the list. The
 * getters near the top re-read the activity, the shown navigation fragment, the RecyclerView and
 * the latest dialog on every access, so they follow screen changes within a test. Rows are found
 * by title through TestHistory helpers. The tests read stored() in the list's order, newest first,
 * so first(), [1] and last() stand for third, second and first.
 */
package photo.translator.camera.translator.ocr.translateall.ui.main.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.camera.support.MenuItemBottomSheet
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.TestHistory.HOUR
import photo.translator.camera.translator.ocr.translateall.TestHistory.clear
import photo.translator.camera.translator.ocr.translateall.TestHistory.freshProcess
import photo.translator.camera.translator.ocr.translateall.TestHistory.row
import photo.translator.camera.translator.ocr.translateall.TestHistory.rows
import photo.translator.camera.translator.ocr.translateall.TestHistory.save
import photo.translator.camera.translator.ocr.translateall.TestHistory.stored
import photo.translator.camera.translator.ocr.translateall.TestHistory.tap
import photo.translator.camera.translator.ocr.translateall.TestHistory.text
import photo.translator.camera.translator.ocr.translateall.TestHistory.waitFor
import photo.translator.camera.translator.ocr.translateall.TestNetwork
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.detailscreen.DetailActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private lateinit var files: List<File>
    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    /**
     * The fragment the nav host shows now; the !! fails the test if there is none yet.
     */
    private val screen get() = navHost.childFragmentManager.primaryNavigationFragment!!
    private val list get() = activity.findViewById<RecyclerView>(R.id.recycler_view)
    /**
     * A function, so each call fetches the newest dialog; once a second dialog opens, dialog()
     * returns that one.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()

    /** Three saved translations; the app opens the camera first, and Back brings the user to the history. */
    @Before
    fun openHome() {
        freshProcess()
        // Ages of 73, 25 and 8 hours, which the first test expects to read as 3 days ago,
        // Yesterday and Today. The deletion test relies on files[0] being the picture saved for
        // first.
        files = save(Triple("first", 73 * HOUR, false), Triple("second", 25 * HOUR, false), Triple("third", 8 * HOUR, false))
        // Granted before the activity is built, so the camera screen it opens first finds the
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Back is pressed only once the camera screen is current, so it does not land on an
        // earlier screen.
        waitFor { screen is CameraFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        // Every test starts with all three rows bound, so row(list, title) can find any of them.
        waitFor { rows(list).size == 3 }
    }

    /** The app's database outlives the test: the screen stops observing it and its rows go. */
    @After
    fun stopApp() {
        // Covers setup throwing before controller was assigned; without the check, teardown would
        // fail on the uninitialised lateinit and hide the first error.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        clear()
        // Each test's application starts Koin again, so the previous context has to be stopped.
        stopKoin()
    }

    /**
     * Opens a row's bottom sheet through its menu icon and taps one of the sheet's buttons. The
     * sheet is looked up by the tag "show" among the current screen's child fragments, and the
     * cast fails the test if it is missing.
     */
    private fun menu(title: String, button: Int) {
        tap(row(list, title).findViewById(R.id.iv_menu_item))
        val sheet = screen.childFragmentManager.findFragmentByTag("show") as MenuItemBottomSheet
        tap(sheet.requireView().findViewById(button))
    }

    private fun longPress(view: View) {
        // Moves the main looper's clock 1100 ms on before the press, then runs what the long click
        // posted.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        view.performLongClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun listShowsTheSavedTranslationsNewestFirstWithTheirDates() {
        // Title and date label per row, top to bottom, newest first.
        assertEquals(listOf("third" to "Today", "second" to "Yesterday", "first" to "3 days ago"),
            rows(list).map { it.text(R.id.tv_title) to it.text(R.id.tv_date) })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_no_data).visibility)
    }

    @Test
    fun tappingARowOpensTheDetailScreenWithTheItem() {
        tap(row(list, "second"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        // The item travels as Gson JSON in the "data" extra and is decoded to check its title.
        assertEquals("second", Gson().fromJson(intent.getStringExtra("data"), PhotoTranslation::class.java).titleName)
    }

    @Test
    fun theRowStarMakesTheItemAFavourite() {
        tap(row(list, "first").findViewById(R.id.iv_favorite))
        // The wait ends only when both the stored flag and the toast have changed.
        waitFor { stored().last().isFavorite && ShadowToast.getTextOfLatestToast() == "Added to favourites" }
    }

    @Test
    fun eachMenuButtonDoesWhatItsLabelSays() {
        // The rename dialog's confirm button has the id tv_delete_record, the same id as the
        // delete dialog's confirm button.
        menu("third", R.id.btn_rename)
        dialog().findViewById<EditText>(R.id.et_rename).setText("renamed")
        tap(dialog().findViewById(R.id.tv_delete_record))
        waitFor { stored().first().titleName == "renamed" }

        menu("second", R.id.iv_favorite)
        waitFor { stored()[1].isFavorite }

        menu("second", R.id.btn_share_image)
        // Sharing starts a chooser; the real share intent sits inside it under EXTRA_INTENT.
        val image = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The picture is shared through a content URI, not a file path.
        assertEquals("content", image.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)

        menu("second", R.id.btn_share_text)
        val text = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Exact match, with the trailing space included.
        assertEquals("second translated ", text.getStringExtra(Intent.EXTRA_TEXT))

        menu("first", R.id.btn_delete)
        tap(dialog().findViewById(R.id.tv_delete_record))
        // The row goes first, then its picture.
        waitFor { stored().map { it.titleName } == listOf("renamed", "second") && !files[0].exists() }
    }

    @Test
    fun anEmptyNameIsRefusedAndTheTitleKept() {
        menu("first", R.id.btn_rename)
        // Only whitespace, which must count as an empty name.
        dialog().findViewById<EditText>(R.id.et_rename).setText("  ")
        tap(dialog().findViewById(R.id.tv_delete_record))
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast())
        // The dialog stays open after the refusal, so the user can type again.
        assertTrue(dialog().isShowing)
        assertEquals("first", stored().last().titleName)
    }

    @Test
    fun deletingTwoSelectedRowsLeavesOne() {
        // The long press starts selection mode with third selected; select all then marks all
        // three.
        longPress(row(list, "third"))
        tap(activity.findViewById(R.id.iv_select_all))
        // In selection mode the header text shows the count in place of the app name.
        assertEquals("3 items selected", activity.binding.versionText.text.toString())
        // In selection mode a tap toggles a row instead of opening it, so second drops out and
        // third and first stay selected.
        tap(row(list, "second"))
        assertEquals("2 items selected", activity.binding.versionText.text.toString())
        tap(activity.findViewById(R.id.iv_delete_selected))
        assertEquals("Delete files", dialog().findViewById<TextView>(R.id.tv_dlg_title).text.toString())
        tap(dialog().findViewById(R.id.tv_delete_record))
        waitFor { stored().map { it.titleName } == listOf("second") && rows(list).size == 1 }
    }

    @Test
    fun deletingEveryRowShowsTheEmptyText() {
        longPress(row(list, "first"))
        tap(activity.findViewById(R.id.iv_select_all))
        tap(activity.findViewById(R.id.iv_delete_selected))
        tap(dialog().findViewById(R.id.tv_delete_record))
        waitFor { activity.findViewById<View>(R.id.tv_no_data).visibility == View.VISIBLE }
        assertEquals(0, stored().size)
    }

    @Test
    fun backLeavesSelectionModeBeforeTheApp() {
        longPress(row(list, "first"))
        // The same 1100 ms clock advance as in longPress comes before the Back press.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.app_name), activity.binding.versionText.text.toString())
        // The row checkboxes are hidden again.
        assertEquals(View.GONE, row(list, "first").findViewById<View>(R.id.cb_data).visibility)
    }

    @Test
    fun theCameraButtonOpensTheCamera() {
        tap(activity.findViewById(R.id.camera_button))
        waitFor { screen is CameraFragment }
        // The camera screen records where it was opened from; the home camera button gives "main".
        assertEquals("main", (screen as CameraFragment).source)
    }

    @Test
    fun aPickedImageOpensTheCameraScreenWithIt() {
        TestNetwork.set(true)
        tap(activity.findViewById(R.id.gallery_button))
        // The gallery button starts a chooser for a result; its inner intent is the document
        // picker.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // A PNG from the app's own resources, resolved from the test's working directory and made
        // absolute so the URI holds a full path.
        val picked = Uri.fromFile(File("src/main/res/drawable/ic_fav_filled.png").absoluteFile)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        waitFor { screen is CameraFragment }
        // The camera screen receives the picked URI as its source string.
        assertEquals(picked.toString(), (screen as CameraFragment).source)
    }
}
