/*
 * Tests the favourites screen over three saved translations, two of them marked favourite, created
 * through the TestHistory helpers. Setup waits until the list shows the two favourites. Each test
 * then taps a row, its star or its bottom-sheet menu (tag "show") to open the detail screen,
 * unstar, delete, rename or share. Most tests check the list and then the stored rows. Teardown
 * takes the activity through pause, stop and destroy before clearing the database, so the screen
 * no longer watches it.
 */
package photo.translator.camera.translator.ocr.translateall.ui.favorites

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.camera.support.MenuItemBottomSheet
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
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
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.detailscreen.DetailActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FavoritesActivityTest {
    private lateinit var controller: ActivityController<FavoritesActivity>
    /**
     * Read through the controller each time, so it always refers to the activity built in setup.
     */
    private val activity get() = controller.get()
    private lateinit var files: List<File>
    private val list get() = activity.findViewById<RecyclerView>(R.id.rv_favorite)
    /**
     * Titles of the rows currently shown, in list order.
     */
    private fun titles() = rows(list).map { it.text(R.id.tv_title) }

    /** Three saved translations, two of them favourites. */
    @Before
    fun openFavourites() {
        freshProcess()
        // Each Triple is a title, a time offset in hours and the favourite flag; the returned
        // files follow the same order.
        files = save(Triple("plain", 3 * HOUR, false), Triple("kept", 2 * HOUR, true), Triple("loved", HOUR, true))
        controller = Robolectric.buildActivity(FavoritesActivity::class.java).setup()
        waitFor { rows(list).size == 2 }
    }

    /** The app's database outlives the test: the screen stops observing it and its rows go. */
    @After
    fun stopApp() {
        // Guarded because setup can fail before the controller is assigned.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        clear()
        stopKoin()
    }

    /**
     * Opens the row's menu sheet and taps the given button in it.
     */
    private fun menu(title: String, button: Int) {
        tap(row(list, title).findViewById(R.id.iv_menu_item))
        val sheet = activity.supportFragmentManager.findFragmentByTag("show") as MenuItemBottomSheet
        tap(sheet.requireView().findViewById(button))
    }

    @Test
    fun listsTheFavouritesAndBackCloses() {
        assertEquals(listOf("loved", "kept"), titles())
        tap(activity.findViewById(R.id.iv_back))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tappingARowOpensTheDetailScreenWithTheItem() {
        tap(row(list, "kept"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        // The "data" extra is the row as JSON, which Gson turns back into a PhotoTranslation.
        assertEquals("kept", Gson().fromJson(intent.getStringExtra("data"), PhotoTranslation::class.java).titleName)
    }

    @Test
    fun unstarringOneLeavesOne() {
        tap(row(list, "kept").findViewById(R.id.iv_favorite))
        waitFor { titles() == listOf("loved") }
        // In stored() order, loved, kept and plain, index 1 is the row that was just unstarred.
        assertFalse(stored()[1].isFavorite)
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deleteRemovesTheRowAndItsFile() {
        menu("kept", R.id.btn_delete)
        waitFor { titles() == listOf("loved") }
        // Deleting removes the row from storage, not just from the favourites list.
        assertEquals(listOf("loved", "plain"), stored().map { it.titleName })
        // files[1] belongs to "kept" and is deleted with it; files[0], from "plain", is untouched.
        assertFalse(files[1].exists())
        assertTrue(files[0].exists())
    }

    @Test
    fun renameStoresTheNewTitle() {
        menu("loved", R.id.btn_rename)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_rename).setText("Holiday")
        // The rename is confirmed through the dialog's tv_delete_record view.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_record))
        waitFor { titles() == listOf("Holiday", "kept") }
        assertEquals("Holiday", stored()[0].titleName)
    }

    @Test
    fun theMenuSharesTheImageAndTheText() {
        menu("kept", R.id.btn_share_image)
        val image = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content", image.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
        menu("kept", R.id.btn_share_text)
        val text = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the translated text followed by a space.
        assertEquals("kept translated ", text.getStringExtra(Intent.EXTRA_TEXT))
    }
}
