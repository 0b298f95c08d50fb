package com.ixrivik.ui.garage

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backend.AppBackend
import backend.idleUntil
import backend.shows
import com.ixrivik.R
import com.ixrivik.ui.BrandModelPickerActivity
import com.ixrivik.ui.addbike.AddEditBikeActivity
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
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class GarageTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() = AppBackend.start()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun runBrandUpdateWorker() = runBlocking {
        val unused = object : ProgressUpdater, ForegroundUpdater {
            override fun updateProgress(c: android.content.Context, id: UUID, data: Data) = error("unused")
            override fun setForegroundAsync(c: android.content.Context, id: UUID, info: androidx.work.ForegroundInfo) = error("unused")
        }
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
            WorkerFactory.getDefaultWorkerFactory(), unused, unused)
        assertEquals(ListenableWorker.Result.success(), BrandUpdateWorker(app, params).doWork())
    }

    /** Picks [position] in the picker that [form]'s field opened, and hands its answer back. */
    private fun pick(form: Activity, field: android.view.View, position: Int) {
        field.performClick()
        val started = shadowOf(form).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(BrandModelPickerActivity::class.java, started.intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.brandModelList)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(form).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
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
        pick(form, form.findViewById(R.id.add_edit_bike_et_manufacturer), 0)
        assertTrue(idleUntil { form.shows("Zephyrra") })
        pick(form, form.findViewById(R.id.add_edit_bike_et_model), 0)
        assertTrue(idleUntil { form.shows("ZX 900") })
        form.findViewById<android.widget.EditText>(R.id.add_edit_bike_et_nickname).setText("Blue Thunder")
        form.findViewById<android.view.View>(R.id.add_edit_bike_btn_save).findViewById<android.view.View>(R.id.loadingButton_btn).performClick()
        assertTrue(idleUntil { form.isFinishing })

        val stored = bikesAtBackend(userId).single().asJsonObject
        assertEquals("Blue Thunder", stored.get("nickname").asString)
    }

    @Test
    fun bikeWithoutBrandIsRefusedWithItsMessage() {
        val userId = AppBackend.signUp()
        val form = Robolectric.buildActivity(AddEditBikeActivity::class.java, Intent(app, AddEditBikeActivity::class.java)).setup().get()
        form.findViewById<android.view.View>(R.id.add_edit_bike_btn_save).findViewById<android.view.View>(R.id.loadingButton_btn).performClick()
        idleUntil { true }
        val layout = form.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.add_edit_bike_et_layout_manufacturer)
        assertEquals(app.getString(R.string.Enter_manufacturer_information), layout.error)
        assertTrue(!form.isFinishing && bikesAtBackend(userId).size() == 0)
    }
}
