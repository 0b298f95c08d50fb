package com.ixrivik.ui.garage

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.bikeservice.ui.ServiceFinishedBottomSheet
import app.environment.RiserKitEnvironment
import backend.AppBackend
import backend.idleUntil
import backend.shows
import backend.texts
import com.ixrivik.R
import com.ixrivik.ui.BrandModelPickerActivity
import com.ixrivik.ui.brandModelSuggestion.AddBrandModelSuggestionActivity
import app.binding.EditTextToolbarBinding
import androidx.databinding.DataBindingUtil
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.BrandModelInfo
import com.ixrivik.riserkit.service.RiserUploadService
import com.ixrivik.ui.addbike.AddEditBikeActivity
import com.ixrivik.ui.bike.BikeActivity
import com.ixrivik.ui.bikeshare.BikeShareActivity
import com.ixrivik.ui.bikeservice.BikeServiceHistoryActivity
import com.ixrivik.ui.helmet.HelmetActivity
import com.ixrivik.util.BrandUpdateWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class GarageTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() = AppBackend.start()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun runWorker(worker: (WorkerParameters) -> CoroutineWorker) = runBlocking {
        val unused = object : ProgressUpdater, ForegroundUpdater {
            override fun updateProgress(c: android.content.Context, id: UUID, data: Data) = error("unused")
            override fun setForegroundAsync(c: android.content.Context, id: UUID, info: androidx.work.ForegroundInfo) = error("unused")
        }
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
            WorkerFactory.getDefaultWorkerFactory(), unused, unused)
        assertEquals(ListenableWorker.Result.success(), worker(params).doWork())
    }

    private fun runBrandUpdateWorker() = runWorker { BrandUpdateWorker(app, it) }

    /** A bike of a new user, added through the garage's repository as the form does; gives the bike's id. */
    private fun myBike(name: String): Long = runBlocking {
        val userId = AppBackend.signUp()
        val brand = AppBackend.call("POST", "bikes/brands/suggest", """{"name":"Zephyrra","models":[{"id":777002,"name":"ZX 900"}]}""")!!.get("id").asLong
        val bike = Bike(-1L, nickname = name, nextService = 5000).apply { this.brand = BrandModelInfo(brand, "Zephyrra"); model = BrandModelInfo(777002, "ZX 900"); modelId = 777002 }
        RiserKitEnvironment.current.syncComponent.bikeRepository.addBike(userId, bike).id
    }

    private fun clickSave(form: Activity, button: Int) =
        form.findViewById<android.view.View>(button).findViewById<android.view.View>(R.id.loadingButton_btn).performClick()

    /** The picker that [form]'s field opened (its list laid out), with the intent that opened it. */
    private fun picker(form: Activity, field: android.view.View): Pair<Intent, BrandModelPickerActivity> {
        field.performClick()
        val started = shadowOf(form).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(BrandModelPickerActivity::class.java, started.intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.brandModelList)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return started.intent to picker
    }

    /** Picks the row [name] (a brand's row adds its model count) in the picker that [form]'s field opened, and hands its answer back. */
    private fun pick(form: Activity, field: android.view.View, name: String) {
        val (started, picker) = picker(form, field)
        val list = picker.findViewById<RecyclerView>(R.id.brandModelList)
        (0 until list.childCount).map { list.getChildAt(it) }.first { row -> texts(row).any { it == name || it.startsWith("$name (") } }.performClick()
        shadowOf(form).receiveResult(started, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** In the picker that [form]'s field opened: "Can't find …?" › Add, [brand] (when typed) and [model] › Send; answers go back. */
    private fun suggest(form: Activity, field: android.view.View, brand: String?, model: String) {
        val (started, picker) = picker(form, field)
        assertTrue(idleUntil { picker.findViewById<android.view.View>(com.google.android.material.R.id.snackbar_action) != null })
        picker.findViewById<android.view.View>(com.google.android.material.R.id.snackbar_action).performClick()
        val asked = shadowOf(picker).nextStartedActivityForResult
        val suggestion = Robolectric.buildActivity(AddBrandModelSuggestionActivity::class.java, asked.intent).setup().get()
        val fields = DataBindingUtil.getBinding<EditTextToolbarBinding>(suggestion.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        brand?.let { fields.firstInput.setText(it) }
        fields.secondInput.setText(model)
        fields.actionButton.performClick()
        assertTrue(idleUntil { suggestion.isFinishing })
        shadowOf(picker).receiveResult(asked.intent, shadowOf(suggestion).resultCode, shadowOf(suggestion).resultIntent)
        shadowOf(form).receiveResult(started, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    private fun bikesAtBackend(userId: Long) = AppBackend.call("GET", "users/$userId/bikes")!!.getAsJsonArray("items")

    @Test
    fun bikeAddedWithBrandModelAndNameIsAtTheBackend() {
        val userId = AppBackend.signUp()
        AppBackend.call("POST", "bikes/brands/suggest", """{"name":"Zephyrra","models":[{"id":777001,"name":"ZX 900"}]}""")
        runBrandUpdateWorker()

        val garage = Robolectric.buildActivity(GarageActivity::class.java, Intent(app, GarageActivity::class.java).putExtra("KEYUSER", userId)).setup().get()
        AddEditBikeActivity.startForSource(garage, com.ixrivik.riserkit.usertracking.userevents.GarageUserEvent.Companion.SOURCE.values().first())
        val form = Robolectric.buildActivity(AddEditBikeActivity::class.java, shadowOf(garage).nextStartedActivity).setup().get()
        pick(form, form.findViewById(R.id.add_edit_bike_et_manufacturer), "Zephyrra")
        assertTrue(idleUntil { form.shows("Zephyrra") })
        pick(form, form.findViewById(R.id.add_edit_bike_et_model), "ZX 900")
        assertTrue(idleUntil { form.shows("ZX 900") })
        form.findViewById<android.widget.EditText>(R.id.add_edit_bike_et_nickname).setText("Blue Thunder")
        clickSave(form, R.id.add_edit_bike_btn_save)
        assertTrue(idleUntil { form.isFinishing })

        val stored = bikesAtBackend(userId).single().asJsonObject
        assertEquals("Blue Thunder", stored.get("nickname").asString)
    }

    @Test
    fun aModelOrBrandSuggestedFromThePickerIsAtTheBackend() {
        AppBackend.signUp()
        val corvanta = AppBackend.call("POST", "bikes/brands/suggest", """{"name":"Corvanta","models":[{"id":777004,"name":"CV 900"}]}""")!!.get("id").asLong
        runBrandUpdateWorker()
        val form = Robolectric.buildActivity(AddEditBikeActivity::class.java, Intent(app, AddEditBikeActivity::class.java)).setup().get()
        pick(form, form.findViewById(R.id.add_edit_bike_et_manufacturer), "Corvanta")
        assertTrue(idleUntil { form.shows("Corvanta") })
        suggest(form, form.findViewById(R.id.add_edit_bike_et_model), null, "CV 1100")
        assertTrue(idleUntil { form.shows("CV 1100") })
        suggest(form, form.findViewById(R.id.add_edit_bike_et_manufacturer), "Valkyrix", "VX 1")

        val brands = AppBackend.call("GET", "bikes/brands")!!.getAsJsonArray("items").map { it.asJsonObject }
        fun models(b: com.google.gson.JsonObject) = b.getAsJsonArray("models").map { it.asJsonObject.get("name").asString }
        assertEquals(listOf("CV 900", "CV 1100"), models(brands.single { it.get("id").asLong == corvanta }))
        assertEquals(listOf("VX 1"), models(brands.single { it.get("name").asString == "Valkyrix" }))
    }

    @Test
    fun bikeWithoutBrandIsRefusedWithItsMessage() {
        val userId = AppBackend.signUp()
        val form = Robolectric.buildActivity(AddEditBikeActivity::class.java, Intent(app, AddEditBikeActivity::class.java)).setup().get()
        clickSave(form, R.id.add_edit_bike_btn_save)
        idleUntil { true }
        val layout = form.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.add_edit_bike_et_layout_manufacturer)
        assertEquals(app.getString(R.string.Enter_manufacturer_information), layout.error)
        assertTrue(!form.isFinishing && bikesAtBackend(userId).size() == 0)
    }

    /** The bike form that the bike page's Edit opens. */
    private fun editForm(bikeId: Long): AddEditBikeActivity {
        val bike = Robolectric.buildActivity(BikeActivity::class.java, BikeActivity.createIntent(app, bikeId)).setup().get()
        shadowOf(bike).clickMenuItem(R.id.edit_bike)
        return Robolectric.buildActivity(AddEditBikeActivity::class.java, shadowOf(bike).nextStartedActivity).setup().get()
    }

    @Test
    fun editingTheBikeShowsItsDataAndChangesItAtTheBackend() {
        val bikeId = myBike("Blue Thunder")
        val form = editForm(bikeId)
        val nickname = form.findViewById<android.widget.EditText>(R.id.add_edit_bike_et_nickname)
        assertTrue(idleUntil { nickname.text.toString() == "Blue Thunder" })
        assertTrue(form.shows("Zephyrra") && form.shows("ZX 900"))
        nickname.setText("Red Baron")
        clickSave(form, R.id.add_edit_bike_btn_save)
        assertTrue(idleUntil { form.isFinishing })

        runWorker { RiserUploadService(app, it) }
        assertTrue(idleUntil { AppBackend.call("GET", "bikes/$bikeId")!!.get("nickname").asString == "Red Baron" })
    }

    @Test
    fun aServiceEntryClosesItsSheetAndShowsInTheHistory() {
        val bikeId = myBike("Old Faithful")
        val bike = Robolectric.buildActivity(BikeActivity::class.java, BikeActivity.createIntent(app, bikeId)).setup().get()
        shadowOf(bike).clickMenuItem(R.id.log_service)
        idleUntil { true }
        val sheet = bike.supportFragmentManager.findFragmentByTag("ServiceFinishedBottomSheet") as ServiceFinishedBottomSheet
        val view = sheet.requireView()
        view.findViewById<android.widget.EditText>(R.id.etNote).setText("Chain oiled")
        view.findViewById<android.widget.EditText>(R.id.etNextService).setText("6")
        view.findViewById<android.view.View>(R.id.btnSave).findViewById<android.view.View>(R.id.loadingButton_btn).performClick()
        assertTrue(idleUntil { !sheet.isAdded })

        BikeServiceHistoryActivity.start(bike, bikeId)
        val history = Robolectric.buildActivity(BikeServiceHistoryActivity::class.java, shadowOf(bike).nextStartedActivity).setup().get()
        assertTrue(idleUntil { history.shows("Chain oiled") })
    }

    @Test
    fun aServiceEntryAfterTheScreenTurnsGoesToItsBike() {
        val bikeId = myBike("Old Faithful")
        val bike = Robolectric.buildActivity(BikeActivity::class.java, BikeActivity.createIntent(app, bikeId)).setup()
        shadowOf(bike.get()).clickMenuItem(R.id.log_service)
        idleUntil { true }
        bike.recreate()
        idleUntil { true }
        val view = bike.get().supportFragmentManager.findFragmentByTag("ServiceFinishedBottomSheet")!!.requireView()
        view.findViewById<android.widget.EditText>(R.id.etNote).setText("Brakes bled")
        view.findViewById<android.widget.EditText>(R.id.etNextService).setText("6")
        view.findViewById<android.view.View>(R.id.btnSave).findViewById<android.view.View>(R.id.loadingButton_btn).performClick()
        assertTrue(idleUntil { AppBackend.call("GET", "bikes/$bikeId/services")!!.getAsJsonArray("items").any { it.toString().contains("Brakes bled") } })
    }

    @Test
    fun anotherRidersBikeShowsAndTakesMyLikeAndComment() {
        val bo = AppBackend.signUp()
        AppBackend.call("POST", "bikes/brands/suggest", """{"name":"Zephyrra","models":[{"id":777003,"name":"ZX 900"}]}""")
        val bikeId = AppBackend.call("POST", "users/$bo/bikes", mapOf("nickname" to "Dust Devil", "model_id" to 777003))!!.get("id").asLong
        val me = AppBackend.signUp()
        val page = Robolectric.buildActivity(BikeActivity::class.java, BikeActivity.createIntent(app, bikeId)).setup().get()
        assertTrue(idleUntil { page.shows("Dust Devil") && page.shows("ZX 900") })

        page.findViewById<android.view.View>(R.id.item_feed_like_icon).performClick()
        page.findViewById<android.widget.EditText>(R.id.bike_et_comment).setText("Lovely paint")
        page.findViewById<android.view.View>(R.id.bike_btn_send_comment).performClick()
        assertTrue(idleUntil { AppBackend.call("GET", "bikes/$bikeId/comments")!!.getAsJsonArray("items").map { it.asJsonObject.get("text").asString } == listOf("Lovely paint") })
        assertTrue(idleUntil { AppBackend.call("GET", "bikes/$bikeId/likes")!!.getAsJsonArray("data").map { it.asJsonObject.get("id").asLong } == listOf(me) })
    }

    @Test
    fun anotherRidersGarageShowsTheirNameAsTheBackendHasIt() {
        val bo = AppBackend.signUp()
        AppBackend.call("PUT", "users/$bo", mapOf("firstname" to "Bo"))
        AppBackend.signUp()
        val garage = Robolectric.buildActivity(GarageActivity::class.java, Intent(app, GarageActivity::class.java).putExtra("KEYUSER", bo)).setup().get()
        assertTrue(idleUntil { garage.shows("Bo") })
    }

    /** Taps [view] of [form], which opens the photo picker, and picks there a picture in [rgb]. */
    private fun pickPhoto(form: Activity, view: android.view.View, rgb: Int) {
        view.performClick()
        val image = java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 64) for (y in 0 until 48) setRGB(x, y, rgb) }
        val file = java.io.File.createTempFile("picked", ".jpg").also { javax.imageio.ImageIO.write(image, "jpg", it) }
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
    }

    @Test
    fun aCoverAndTwoPhotosPickedWhenEditingABikeWithoutCoverShowOnItsPageAndGarageRow() {
        val bikeId = myBike("Blue Thunder")
        val form = editForm(bikeId)
        val cover = form.findViewById<android.widget.ImageView>(R.id.add_edit_bike_iv_cover)
        pickPhoto(form, cover, 0xC62828)
        assertTrue(idleUntil { cover.drawable is android.graphics.drawable.BitmapDrawable })
        val slots = (cover.parent as android.view.ViewGroup).getChildAt(1) as android.view.ViewGroup
        for (i in 0..1) {
            pickPhoto(form, slots.getChildAt(i), 0x2E7D32 + i)
            assertTrue(idleUntil { slots.getChildAt(i).findViewById<android.view.View>(R.id.ivPhoto).visibility == android.view.View.VISIBLE })
        }
        clickSave(form, R.id.add_edit_bike_btn_save)
        assertTrue(idleUntil { form.isFinishing })
        runWorker { RiserUploadService(app, it) }

        val page = Robolectric.buildActivity(BikeActivity::class.java, BikeActivity.createIntent(app, bikeId)).setup().get()
        assertTrue(idleUntil { page.findViewById<ViewPager2>(R.id.recyclerView)?.adapter?.itemCount == 3 })
        val me = AppBackend.call("GET", "bikes/$bikeId")!!.get("user_id").asLong
        val garage = Robolectric.buildActivity(GarageActivity::class.java, Intent(app, GarageActivity::class.java).putExtra("KEYUSER", me)).setup().get()
        val rows = garage.findViewById<RecyclerView>(R.id.garageRecyclerView)
        assertTrue(idleUntil { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ViewPager2>(R.id.recyclerView)?.adapter?.itemCount == 3 })
    }

    @Test
    fun aHelmetRowInTheGarageShowsItsBrandAndModelInTheirFields() {
        val me = AppBackend.signUp()
        AppBackend.call("POST", "users/$me/helmets", mapOf("model" to "Aero 3", "brand" to mapOf("id" to 777010, "name" to "Nolara"), "type" to "integral", "purchase_year" to 2021))
        val intent = Intent(app, GarageActivity::class.java).putExtra("KEYUSER", me).putExtra("KEYSTARTSCREEN", GarageActivity.Companion.StartScreen.HELMETS)
        val garage = Robolectric.buildActivity(GarageActivity::class.java, intent).setup().get()
        assertTrue(idleUntil { garage.findViewById<android.widget.TextView>(R.id.itemHelmetModel)?.text?.toString() == "Aero 3" })
        assertEquals("Nolara", garage.findViewById<android.widget.TextView>(R.id.itemHelmetBrand).text.toString())
    }

    @Test
    fun myHelmetsPageOffersDeleteAndDeletingRemovesItFromTheBackend() {
        val me = AppBackend.signUp()
        val helmetId = AppBackend.call("POST", "users/$me/helmets", mapOf("model" to "Aero 3", "type" to "integral", "purchase_year" to 2021))!!.get("id").asLong
        val page = Robolectric.buildActivity(HelmetActivity::class.java, HelmetActivity.createIntent(app, helmetId)).setup().get()
        val menu = page.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
        assertTrue(idleUntil { menu.findItem(R.id.edit) != null && menu.findItem(R.id.delete) != null })
        shadowOf(page).clickMenuItem(R.id.delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { page.isFinishing })
        assertEquals(0, AppBackend.call("GET", "users/$me/helmets")!!.getAsJsonArray("items").size())
    }

    @Test
    fun sharingABikeWithoutPhotosShowsAnError() {
        val bikeId = myBike("Bare")
        val share = Robolectric.buildActivity(BikeShareActivity::class.java, Intent(app, BikeShareActivity::class.java).putExtra("KEY_ID", bikeId)).setup().get()
        assertTrue(idleUntil { share.shows("An unknown error occurred") })
    }
}
