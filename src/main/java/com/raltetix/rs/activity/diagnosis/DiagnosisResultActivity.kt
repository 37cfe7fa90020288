/*
 * Shows diagnosis results as a vertical list and lets the user save the visible list as a PNG
 * image. A mode value selects which JSON string held in AppState is parsed into the adapter and
 * which title the action bar shows. The mode comes from the launching intent's "mode" extra or is
 * set after a third-party run, and it is stored in the companion object. getResult and
 * get3rdPartyAppResult run diagnoses on a main-dispatcher coroutine scope, store the JSON in
 * AppState, then rebind the list. Saving goes from the save button to a confirm dialog, then a
 * snapshot of the RecyclerView, then a file write on a separate thread.
 */
package com.raltetix.rs.activity.diagnosis

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.raltetix.rs.activity.RCAbstractActivity
import com.raltetix.rs.activity.edit.UserActionActivity
import com.raltetix.rs.activity.edit.view.CustomActionBar
import com.raltetix.rs.activity.raltetix.aas2.R
import com.raltetix.sec_diagnosis_report.type.DiagnosisType

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import unnamed.AppState
import unnamed.DiagnosisRunner
import unnamed.DiagnosisDataParser
import unnamed.DiagnosisLogger

class DiagnosisResultActivity : RCAbstractActivity() {
    /**
     * Diagnosis types that getResult runs.
     */
    private val fullDiagnosisTypes = listOf(
        DiagnosisType.CD0,
        DiagnosisType.AGK,
        DiagnosisType.ICON
    )
    /**
     * Diagnosis types that get3rdPartyAppResult runs.
     */
    private val basicDiagnosisTypes = listOf(
        DiagnosisType.AC2,
        DiagnosisType.ICON
    )

    /**
     * Assigned in initActionBar; setMode reads it, so initActionBar must run before any setMode
     * call.
     */
    lateinit var customActionBar: CustomActionBar

    /**
     * 현재 Activity 의 RecyclerView
     */
    val recyclerview: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recyclerview)
    }

    val btn_save: Button by lazy {
        findViewById<Button>(R.id.btn_save)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diagnosis_result_activity)
        initActionBar()
        // Runs after the content view and action bar exist, because setMode sets the title and the
        // adapter; a missing extra falls back to modeDefault.
        setMode(intent.getIntExtra(modeExtra, modeDefault))
        recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        btn_save.setOnClickListener(this::onSaveClicked)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without the extra, the current mode and list stay as they are.
        if (intent != null && intent.hasExtra(modeExtra)) {
            setMode(intent.getIntExtra(modeExtra, modeDefault))
        }
    }

    override fun onDestroy() {
        // Cancels running diagnosis jobs so their finally blocks do not rebind views after the
        // activity is destroyed.
        coroutineScope.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, it explicitly opens UserActionActivity and closes this
        // screen.
        startActivity(Intent(this, UserActionActivity::class.java))
        finish()
    }

    private fun initActionBar() {
        customActionBar = findViewById(R.id.actionBar)
        customActionBar.actionBarCallback = object : CustomActionBar.ActionBarCallback {
            override fun onBackClicked() {
                onBackPressed()
            }

            override fun onMoreClicked() {
                // no-op
            }
        }
    }

    private fun onSaveClicked(view : View) {
        showSaveDialog()
    }

    private fun onSaveConfirmed(dialog: DialogInterface, which: Int) {
        saveInBackground(recyclerview)
    }

    private fun String.buildText(): String {
        // Prefixes the receiver with a fixed label and an underscore to form the saved image
        // title.
        return "SamsungRemoteDiagnosis_$this"
    }

    private fun buildDate(): String {
        val currentDate = Calendar.getInstance().time
        // Two-digit year, month, day, an underscore, then 24-hour hour and minute; two saves
        // within the same minute get the same title.
        val simpleDateFormat = SimpleDateFormat("yyMMdd_HHmm", Locale.getDefault())
        return simpleDateFormat.format(currentDate)
    }

    /**
     * The main dispatcher lets the finally blocks assign the RecyclerView adapter directly.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * 진단 결과를 받아와 화면에 출력하는 함수
     */
    fun getResult(context: Context) = coroutineScope.launch {
        // Stays null on failure, so the list is replaced only when this run produced JSON;
        // AppState may still hold an earlier result.
        var newResult: String? = null
        try {
            val resultMap: Map<*, *> = DiagnosisRunner(context).runDiagnosis(fullDiagnosisTypes, false)
            val gson = Gson()
            val result = gson.toJson(resultMap)
            AppState.diagnosisResult = result
            newResult = result
        } catch (e: CancellationException) {
            // Rethrown so that cancellation from onDestroy is not swallowed by the Throwable catch
            // below.
            throw e
        } catch (e: Throwable) {
            DiagnosisLogger.logError(e)
        } finally {
            // Logs the length of the stored result, or 0 when there is none.
            DiagnosisLogger.log("TextSize : ", AppState.diagnosisResult?.length ?: 0)
            newResult?.let { result ->
                recyclerview.adapter =
                    DiagnosisAdapter(DiagnosisDataParser(applicationContext).parseDiagnosisJson(result))
            }
        }
    }

    fun get3rdPartyAppResult(context: Context) = coroutineScope.launch {
        try {
            val resultMap: Map<*, *> = DiagnosisRunner(context).runDiagnosis(basicDiagnosisTypes, false)
            val gson = Gson()

            // On any failure the previous AppState value stays, and the finally block displays
            // that value.
            AppState.thirdPartyAppResult = gson.toJson(resultMap)
        } catch (e: Throwable) {
            DiagnosisLogger.logError(e)
        } finally {
            AppState.thirdPartyAppResult?.let { result ->
                recyclerview.adapter =
                    DiagnosisAdapter(DiagnosisDataParser(applicationContext).parsePermissionData(result))
            }

            // Sets the third-party title; setMode also rebinds the list from AppState.
            setMode(modeThirdParty)
        }
    }

    fun saveBitmap(bitmap: Bitmap, title: String) {
        // On Q and later, a MediaStore row is inserted under Pictures and its stream opened; out
        // is null if the insert returns no URI. Earlier versions write the file directly into the
        // public Pictures directory.
        val out: OutputStream? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "${title}.png")
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            values.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES
            )

            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            uri?.let { contentResolver.openOutputStream(it) }
        } else {
            val imagesDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString()

            FileOutputStream(File(imagesDir, title + ".png"))
        }

        // use closes the stream after writing; when out is null, nothing is written. PNG is
        // lossless, so the quality argument has no effect.
        out?.use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /**
     * 현재 보여지는 diagnosis view 의 타입을 설정하는 함수
     * 모드 값에 따라 어떤 데이터의 리스트를 보여질지 결정됨
     */
    fun setMode(mode: Int) {
        // Kept in the companion object, so the value is shared by all instances.
        DiagnosisResultActivity.mode = mode

        // An unknown mode only updates the stored value. When the matching AppState result is
        // null, the title changes but the list keeps its previous adapter.
        if (mode == modeDefault) {
            customActionBar.setTitle(R.string.sec_diagnosis_result)
            AppState.diagnosisResult?.let { result ->
                recyclerview.adapter =
                    DiagnosisAdapter(DiagnosisDataParser(applicationContext).parseDiagnosisJson(result))
            }
        } else if (mode == modeHearable) {
            customActionBar.setTitle(R.string.diagnosis_hearable_result)
            AppState.hearableResult?.let { result ->
                recyclerview.adapter =
                    DiagnosisAdapter(DiagnosisDataParser(applicationContext).parseDiagnosisJson(result))
            }
        } else if (mode == modeThirdParty) {
            customActionBar.setTitle(R.string.diagnosis_3rd_party_title)
            AppState.thirdPartyAppResult?.let { result ->
                recyclerview.adapter =
                    DiagnosisAdapter(DiagnosisDataParser(applicationContext).parsePermissionData(result))
            }
        }
    }

    fun showSaveDialog() {
        val builder = AlertDialog.Builder(this)
        // Not cancelable, so only the two buttons close it; the positive button starts the save.
        builder.setMessage(R.string.diagnosis_save_dialog_message)
            .setCancelable(false)
            .setPositiveButton(R.string.diagnosis_save_button) { dialog, which -> onSaveConfirmed(dialog, which) }
            .setNegativeButton(R.string.useragree_cancel) { dialog, _ -> dialog.dismiss() }

        val alertDialog = builder.create()
        alertDialog.show()
    }
    fun saveInBackground(view: View) {
        saveViewAsImage(view)
    }

    private fun saveViewAsImage(view: View) {
        // Uses the measured size, so only the part of the list laid out on screen is captured;
        // drawing happens on the calling thread.
        val b = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        view.draw(c)

        // Title 저장시에 붙이기 위해 텍스트 저장
        val diagnosisTitleText = buildDate().buildText()

        // Only compression and writing run off the main thread; errors are printed, and the user
        // gets no feedback either way.
        val childThread = Thread {
            try {
                saveBitmap(b, diagnosisTitleText)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        childThread.start()
    }

    companion object {
        /**
         * Exposed as static fields for Java callers; mode has no such annotation and is read
         * through accessors.
         */
        @JvmField
        val modeExtra = "mode"
        @JvmField
        val modeDefault = 1
        @JvmField
        val modeHearable = 2
        @JvmField
        val modeThirdParty = 3
        var mode = modeDefault
    }
}
