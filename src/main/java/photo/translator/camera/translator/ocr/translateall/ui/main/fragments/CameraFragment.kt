/*
 * Runs a camera translation screen that takes a picture either from a live CameraX back-camera
 * preview or from a uri passed as the navigation source, decodes it with Glide, recognizes text
 * through the activity-shared TranslationViewModel and draws the translations over the image in
 * translateView. detectText hands a bitmap to the view model, recognizeResult forwards recognized
 * text for translation in the current language pair and mode, and onTranslationResult shows a
 * translated list, caches it per mode and stores one database record until hasSavedTranslation is
 * cleared. The camera must be bound by setUpCameraProvider before a still exists; startProcessing
 * releases it and resetCapture binds it again while dropping both caches. Result actions (share,
 * copy, crop, toggle, language change) work on whatever translateView currently holds.
 */
package photo.translator.camera.translator.ocr.translateall.ui.main.fragments

import app.ads.AdManager
import app.ads.AdPlacement
import app.ads.AdUtils
import app.ads.FunctionWrapper
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.camera.support.TranslationActions
import app.camera.support.CameraAction
import app.camera.support.RecognitionModeClickListener
import app.camera.support.CameraFragmentLambda
import camera.CameraFragmentArgs
import app.camera.support.CameraOrientationListener
import app.camera.support.CameraResultHandler
import app.camera.support.CameraStateCallback
import app.camera.support.CurrentAdPlacement
import app.camera.support.BitmapSaveTarget
import app.camera.support.OcrErrorCallback
import app.camera.support.OcrSuccessCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.ml.vision.document.FirebaseVisionDocumentText
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.ads.AdConfigManager
import app.databinding.FragmentCameraBinding
import dialogs.RatingDialog
import extensions.isClickAllowed
import extensions.isPremium
import extensions.languageIntent
import extensions.logAnalyticsEvent
import extensions.requireMainActivity
import extensions.setGone
import extensions.setVisible
import extensions.shareImage
import extensions.shareText
import extensions.showToast
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.camera.support.insertTranslationCoroutine
import app.detail.callbacks.ResultLongClickListener
import app.translation.ui.ActionClickListener
import app.translation.ui.TranslationViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.cropscreen.CropImageActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import photo.translator.camera.translator.ocr.translateall.ui.resultactivity.ResultActivity
import photo.translator.camera.translator.ocr.translateall.ui.resultactivity.ResultData
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslatedText
import app.media.PreferenceHelper
import app.camera.support.RatingDialogCallback
import com.google.mlkit.vision.text.Text
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Implements TranslationActions, whose overridden callbacks (share, copy, crop, toggle, target
 * language) serve the result bar; onCreateView sets this fragment as the binding's clickHandler so
 * layout clicks reach its methods.
 */
class CameraFragment :
    Fragment(),
    TranslationActions {

    var recognitionMode = 0
    /**
     * Tracks whether the grid lines from viewStub are shown; hideGrid sets it false and restores
     * the grid-on icon.
     */
    var isGridVisible = false
    /**
     * Guards the database insert in onTranslationResult so one record is stored per capture;
     * resetCapture, line-mode refreshTranslation and a target-language change clear it.
     */
    var hasSavedTranslation: Boolean = false
    /**
     * Assigned in onViewCreated; any method reaching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainViewModel: TranslationViewModel
    /**
     * Inflated in onCreateView; every UI method reads its views, so none may run before that.
     */
    lateinit var binding: FragmentCameraBinding

    // Camera use cases
    var preview: Preview? = null
    /**
     * Replaced with a new instance on every setUpCameraProvider call.
     */
    var imageCapture: ImageCapture? = null
    /**
     * Its analyzer is cleared in onDestroy; setUpCameraProvider binds only preview and capture.
     */
    var imageAnalysis: ImageAnalysis? = null
    /**
     * Result of the last bindToLifecycle; turnOffFlash drives its torch through cameraControl.
     */
    var camera: Camera? = null
    /**
     * Kept from the provider future so onDestroy and startProcessing can unbind all use cases.
     */
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Single-thread executor created in onViewCreated and shut down in onDestroyView and
     * onDestroy.
     */
    var executor: ExecutorService? = null
    var viewStub: ViewStub? = null

    var photoFile: File? = null
    /**
     * The picture being translated: the navigation source when opened with a picture; it is
     * written into the saved record and the crop intent.
     */
    var imageUri: Uri? = null
    var file: File? = null
    /** Paragraph (true) or line (false) recognition, as chosen with the segment buttons. */
    var isParagraphMode = false
    /**
     * Mirrors the torch state; turnOffFlash resets it together with the icon.
     */
    var isFlashOn = false
    /**
     * Read in onViewCreated from preferences under counterKey, defaulting to 1 when unset.
     */
    var translateCount: Int = 0
    /**
     * Set in onAttach, so it is available to the lazy orientationListener and to the premium check
     * in onResume.
     */
    var mContext: Context? = null
    var outputDirectory: File? = null

    /**
     * "main" means the live camera; any other value is parsed as a picture uri in onViewCreated.
     */
    var source: String = "main"
    var flag: Int = 1
    /**
     * Fallback language pair; onViewCreated overwrites all four from stored settings.
     */
    var sourceLanguageName: String = "English"
    var sourceLanguageCode: String = "en"
    var translatedLanguageName: String = "Spanish"
    var translatedLanguageCode: String = "es"
    /**
     * Preference key shared by the count read in onViewCreated and updateTranslateCount; it is
     * also queried from remote config.
     */
    val counterKey = "translate_counter_value"
    /**
     * Set to CLICK_SHARE by the share and copy actions; onResume consumes it once to decide
     * whether to offer the rating dialog after the user returns.
     */
    var pendingAction: CameraAction = CameraAction.NONE

    /**
     * Navigation arguments; only source is read.
     */
    val args: CameraFragmentArgs by navArgs()

    /**
     * Result launchers must be registered while the fragment is being created, hence these field
     * initializers; all eight route their results to CameraResultHandler, each with its own index.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), CameraResultHandler(this, 0))
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CameraResultHandler(this, 1))

    /**
     * Built lazily on first access in onStart, after onAttach has set mContext; enabled in onStart
     * and disabled in onStop.
     */
    val orientationListener by lazy { CameraOrientationListener(this, mContext) }

    val purchaseLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CameraResultHandler(this, 2))
    val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CameraResultHandler(this, 3))
    val photoPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CameraResultHandler(this, 4))
    val sourceLanguageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CameraResultHandler(this, 5))
    val languageToLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CameraResultHandler(this, 6))
    val cropLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CameraResultHandler(this, 7))

    /**
     * The results of each recognition mode: paragraphs (blocks) and lines.
     * These caches are replaced with fresh lists when the target language changes.
     * resetCapture replaces them too, so a new capture starts without the last one's results.
     */
    var resultLines = ArrayList<TranslatedText>()
    var resultBlocks = ArrayList<TranslatedText>()

    /**
     * Shows the message, then returns to the live camera through resetCapture, which also drops
     * any cached results.
     */
    fun showToastAndReset(message: String) {
        requireMainActivity()?.showToast(message)
        resetCapture()
    }

    /**
     * showTranslatedList runs before the record is built because the saved text is read back from
     * translateView, so it must already hold this list. New results are appended to the cache of
     * the current recognition mode (paragraph or line), so refreshTranslation can show them again
     * without detecting.
     */
    fun onTranslationResult(list: List<TranslatedText>) {
        // The ad area is shown and the camera ad slot emptied before the translated-image native
        // ad loads into adTranslated.
        binding.adBody.setVisible()
        binding.adCamera.removeAllViews()
        AdManager.loadNative(
            viewLifecycleOwner,
            AdPlacement.TRANSLATED_IMAGE_BANNER_AD,
            binding.adTranslated,
            onLoaded = CameraFragmentLambda(this, 0),
            onFailed = CameraStateCallback(this, 0),
            onDismissed = CameraFragmentLambda(this, 1)
        )
        showTranslatedList(list)
        Log.d("poiu", SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().time).toString())
        if (isParagraphMode) {
            resultBlocks.addAll(list)
        } else {
            resultLines.addAll(list)
        }
        // The flag is set synchronously before the insert is launched, so later results for the
        // same capture skip this block.
        if (!hasSavedTranslation) {
            hasSavedTranslation = true
            // Built positionally from imageUri as text ("null" when none is set), a title naming
            // the target language, the text now in translateView, the current time in milliseconds
            // and both language names and codes.
            val translation = PhotoTranslation(
                null,
                imageUri.toString(),
                "Detected Language to $translatedLanguageName",
                false,
                translatedLanguageName,
                binding.translateView.translatedText,
                System.currentTimeMillis(),
                sourceLanguageName,
                translatedLanguageName,
                sourceLanguageCode,
                translatedLanguageCode,
                0
            )
            // The insert runs on the IO dispatcher inside the fragment's lifecycleScope, so it is
            // cancelled if the fragment is destroyed first.
            lifecycleScope.launch(Dispatchers.IO) {
                insertTranslationCoroutine(this@CameraFragment, translation)
            }
        }
        // Switches to the result layout: progress, grid button and main actions hidden; menu, mode
        // segment and bottom result bar shown. resetCapture reverses each of these.
        binding.progressLayout.setGone()
        binding.gridButton.setGone()
        binding.groupActionMain.setGone()
        binding.menuButton.setVisible()
        binding.testSegment.setVisible()
        binding.layoutCameraBottomResult.setVisible()
        // startTranslation sets this back to false.
        mainViewModel.hasResult = true
    }

    /**
     * Accepts either recognizer's output; each non-null argument goes to the view model's matching
     * translate call with the current codes and mode, so passing both starts two translations.
     * Nothing happens when the main activity is unavailable.
     */
    fun recognizeResult(
        documentText: FirebaseVisionDocumentText? = null,
        visionText: Text? = null
    ) {
        val activity = requireMainActivity() ?: return
        if (documentText != null) {
            mainViewModel.translateDocument(
                documentText,
                sourceLanguageCode,
                translatedLanguageCode,
                OcrErrorCallback(this, activity, 4),
                OcrSuccessCallback(this, activity, 0),
                isParagraphMode
            )
        }
        if (visionText != null) {
            mainViewModel.translateVisionText(
                visionText,
                sourceLanguageCode,
                translatedLanguageCode,
                OcrErrorCallback(this, activity, 5),
                OcrSuccessCallback(this, activity, 1),
                isParagraphMode
            )
        }
    }

    /**
     * isClickAllowed gates repeated taps; pendingAction is set before sharing so onResume, after
     * the share sheet closes, can offer the rating dialog.
     */
    override fun onShareOriginalImage() {
        if (isClickAllowed()) {
            pendingAction = CameraAction.CLICK_SHARE
            val originalImage = binding.translateView.originalImage
            requireMainActivity()?.shareImage(originalImage)
        }
    }

    /**
     * Same tap gating and pendingAction as the share actions before the text goes to
     * copyOrShareText.
     */
    override fun onCopyTranslatedText() {
        if (isClickAllowed()) {
            pendingAction = CameraAction.CLICK_SHARE
            copyOrShareText(false)
        }
    }

    /**
     * Runs the exit hook, marks the camera closed in the shared view model, then leaves this
     * destination.
     */
    fun navigateBack() {
        AdConfigManager.onCameraExit?.invoke()
        mainViewModel.isCameraClosed.value = true
        val navController = findNavController()
        // Hands a result to the previous destination before leaving
        // (key "key", value "camera").
        navController.previousBackStackEntry?.savedStateHandle?.set("key", "camera")
        navController.popBackStack()
    }

    /**
     * The crop screen receives imageUri as a string extra named imageUri; its result returns
     * through cropLauncher.
     */
    override fun onCropImage() {
        val activity = requireMainActivity()
        val intent = if (activity != null) {
            Intent(activity, CropImageActivity::class.java).apply {
                putExtra("imageUri", imageUri.toString())
            }
        } else {
            null
        }
        cropLauncher.launch(intent)
    }

    /**
     * Flips the overlay between translated text shown and hidden.
     */
    override fun onToggleImage() {
        binding.translateView.setShowText(!binding.translateView.isTextVisible)
    }

    /**
     * Below API 23 the permission is granted at install time, so the camera is set up directly; 0
     * is PackageManager.PERMISSION_GRANTED. Otherwise the system dialog is requested and the
     * answer returns through permissionLauncher. Nothing happens without the main activity.
     */
    fun checkCameraPermission() {
        val activity = requireMainActivity() ?: return
        if (Build.VERSION.SDK_INT < 23 ||
            ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0
        ) {
            PreferenceHelper.getInstance(activity).putBoolean("is_main_content", true)
            setUpCameraProvider()
            mainViewModel.busyFlag.value = true
        } else {
            activity.logAnalyticsEvent("perm_dialog_shown")
            permissionLauncher.launch("android.permission.CAMERA")
        }
    }

    /**
     * Joins each item's text with a trailing space, then turns line breaks into spaces:
     * ["Hola\nmundo", "adiós"] gives "Hola mundo adiós ". With copy true it goes to the clipboard
     * under the label ocr_copy with a toast; false opens a share. Nothing happens when
     * translateView holds no list.
     */
    fun copyOrShareText(copy: Boolean) {
        val activity = requireMainActivity() ?: return
        val translatedText = binding.translateView.translatedText ?: return
        val builder = StringBuilder()
        for (text in translatedText) {
            builder.append(text.text)
            builder.append(" ")
        }
        val result = builder.toString().replace("\n", " ")
        if (copy) {
            activity.showToast(activity.getString(R.string.message_copied))
            val clipboard = activity.getSystemService("clipboard") as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("ocr_copy", result))
        } else {
            activity.shareText(result)
        }
    }

    /**
     * Icon and flag change first, so the UI shows the torch off even if enableTorch throws; errors
     * are only printed.
     */
    fun turnOffFlash() {
        binding.flashToggle.setImageResource(R.drawable.ic_flash_light_off)
        isFlashOn = false
        try {
            camera?.cameraControl?.enableTorch(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shares the image with translations drawn in, with the same tap gating and rating hook as
     * onShareOriginalImage.
     */
    override fun onShareTranslatedImage() {
        if (isClickAllowed()) {
            pendingAction = CameraAction.CLICK_SHARE
            val imageWithTranslate = binding.translateView.imageWithTranslate
            requireMainActivity()?.shareImage(imageWithTranslate)
        }
    }

    /**
     * Decodes the picture with Glide, scaled to fit within 1600 by 1600 pixels and cached on disk
     * as both source and result; BitmapSaveTarget receives the bitmap together with isFromCrop,
     * the original uri and both callbacks. Returns without loading when the main activity is gone.
     */
    fun loadImage(uri: Uri, isFromCrop: Boolean, onLoaded: (Bitmap?) -> Unit, onFailed: () -> Any) {
        val activity = requireMainActivity() ?: return
        // File uris are exposed through the app's FileProvider
        val loadUri = if (uri.toString().startsWith("file://")) {
            FileProvider.getUriForFile(
                activity,
                "photo.translator.camera.translator.ocr.translateall.provider",
                File(uri.path!!)
            )
        } else {
            uri
        }
        Glide.with(activity)
            .asBitmap()
            .override(1600, 1600)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter()
            .load(loadUri)
            .into(BitmapSaveTarget(isFromCrop, onLoaded, this, activity, uri, onFailed))
    }

    /**
     * Detection runs only when the cache for the current mode is empty; otherwise the cached
     * list is shown again. Only line mode clears hasSavedTranslation, so a fresh line detection
     * is stored while a fresh paragraph detection is not.
     */
    fun refreshTranslation() {
        // The progress overlay shows at once; for a cached list showTranslatedList hides it again
        // straight away.
        binding.progressLayout.setVisible()
        if (isParagraphMode) {
            clearTranslatedText()
            if (resultBlocks.isEmpty()) {
                val originalBitmap = binding.translateView.originalBitmap
                if (originalBitmap != null) {
                    detectText(originalBitmap)
                }
            } else {
                showTranslatedList(resultBlocks)
            }
        } else {
            clearTranslatedText()
            if (resultLines.isEmpty()) {
                hasSavedTranslation = false
                val originalBitmap = binding.translateView.originalBitmap
                if (originalBitmap != null) {
                    detectText(originalBitmap)
                }
            } else {
                showTranslatedList(resultLines)
            }
        }
    }

    fun hideGrid() {
        viewStub?.setGone()
        isGridVisible = false
        binding.gridButton.setImageResource(R.drawable.ic_grid_on)
    }

    /**
     * Returns from a result to the live camera: restores the capture layout, empties the overlay,
     * replaces both caches, clears the saved flag and binds the camera again, which
     * startProcessing had released.
     */
    fun resetCapture() {
        binding.translateView.setGone()
        binding.progressLayout.setGone()
        binding.gridButton.setVisible()
        binding.cameraContainer.setVisible()
        binding.testSegment.setGone()
        binding.menuButton.setGone()
        binding.groupActionMain.setVisible()
        binding.layoutCameraBottomResult.setGone()
        clearTranslatedText()
        hasSavedTranslation = false
        resultBlocks = ArrayList()
        resultLines = ArrayList()
        setUpCameraProvider()
    }

    /**
     * Empties the overlay's list and hides its text layer.
     */
    fun clearTranslatedText() {
        binding.translateView.setTranslatedText(ArrayList())
        binding.translateView.setShowText(false)
    }

    /**
     * Writes the count under counterKey; translateCount itself is left unchanged.
     */
    fun updateTranslateCount(activity: MainActivity, value: Int) {
        PreferenceHelper.from(activity).putInt(counterKey, value)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding gets this fragment as clickHandler so layout click bindings call its
        // methods.
        binding = FragmentCameraBinding.inflate(inflater, container, false)
        binding.clickHandler = this
        return binding.root
    }

    /**
     * When the fragment itself is destroyed, the camera use cases are unbound and the analyzer
     * removed, besides the executor shutdown also done in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        executor?.shutdown()
        cameraProvider?.unbindAll()
        imageAnalysis?.clearAnalyzer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        executor?.shutdown()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen turns the torch off, so icon and flag show it off on return.
        requireMainActivity()?.runOnUiThread { turnOffFlash() }
    }

    /**
     * Consumes pendingAction once: after a share or copy it shows the rating dialog unless the
     * activity is finishing, rating is done, or is_action_rating_shown is already stored. That
     * flag and the elapsed realtime are saved before the dialog opens, so it is not offered again.
     */
    override fun onResume() {
        super.onResume()
        if (pendingAction == CameraAction.CLICK_SHARE) {
            pendingAction = CameraAction.NONE
            val mainActivity = requireMainActivity()
            if (mainActivity != null) {
                val ratingDone = PreferenceHelper.from(mainActivity).getBoolean("is_action_rating_done")
                val ratingShown = PreferenceHelper.from(mainActivity).getBoolean("is_action_rating_shown")
                if (!mainActivity.isFinishing && !ratingShown && !ratingDone) {
                    PreferenceHelper.from(mainActivity).putBoolean("is_action_rating_shown", true)
                    PreferenceHelper.from(mainActivity).putLong(SystemClock.elapsedRealtime())
                    val bundle = Bundle()
                    bundle.putString("isExitDialog", "no")
                    val dialog = RatingDialog()
                    dialog.arguments = bundle
                    dialog.listener = RatingDialogCallback(this, mainActivity)
                    dialog.show(childFragmentManager, "show")
                }
            }
        }
        // Premium users get both ad containers hidden on every resume.
        val context = mContext
        if (context != null && context.isPremium()) {
            binding.adCamera.setGone()
            binding.adTranslated.setGone()
        }
    }

    override fun onStart() {
        super.onStart()
        orientationListener.enable()
    }

    override fun onStop() {
        super.onStop()
        orientationListener.disable()
    }

    /**
     * Order matters: mainViewModel is assigned and the executor created before
     * checkCameraPermission, which raises busyFlag on the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext?.logAnalyticsEvent("camera_translator_actvitiy_started")
        viewStub = view.findViewById(R.id.vs_cam_lines)

        // The view model is shared with the activity through Koin, so flags set here such as busy,
        // hasResult and isCameraClosed are seen by the activity's other screens.
        val viewModel: TranslationViewModel by sharedViewModel()
        mainViewModel = viewModel
        // errorState turning true asks the open screens to take the new theme's colours.
        mainViewModel.errorState.observe(viewLifecycleOwner, FunctionWrapper(7, CameraStateCallback(this, 4)))
        AdConfigManager.onLoaded?.invoke(false)
        mainViewModel.busy = false
        // A fresh executor for each view, since onDestroyView shuts the previous one down.
        executor = Executors.newSingleThreadExecutor()
        binding.ripplePulse.startRippleAnimation()

        // "main" starts the permission check for the live camera and preloads the translated-image
        // ad; any other value is read as a picture uri and processed at once with isFromCrop
        // false.
        source = args.source
        if (source == "main") {
            checkCameraPermission()
            AdManager.loadNative(
                viewLifecycleOwner,
                AdPlacement.TRANSLATED_IMAGE_BANNER_AD,
                null
            )
        } else {
            val uri = source.toUri()
            imageUri = uri
            processImage(false, uri)
        }

        // Back is intercepted while the view lives; handleBackPress chooses between resetting and
        // leaving.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })

        // Stored language names and codes replace the defaults and fill both labels;
        // initDefaultPosition runs for each position key.
        sourceLanguageName = mainViewModel.getStringSetting("input_lang_name")
        sourceLanguageCode = mainViewModel.getStringSetting("input_lang_code")
        mainViewModel.initDefaultPosition("input_lang_position")
        translatedLanguageName = mainViewModel.getStringSetting("translated_lang_name")
        translatedLanguageCode = mainViewModel.getStringSetting("translated_lang_code")
        mainViewModel.initDefaultPosition("translated_lang_position")
        binding.textTarget.text = translatedLanguageName
        binding.textSource.text = sourceLanguageName

        binding.progressLayout.setOnClickListener(ActionClickListener(2))
        AdConfigManager.onAdClosed = CameraFragmentLambda(this, 2)

        translateCount = PreferenceHelper.getInstance(view.context).sharedPreferences.getInt(counterKey, 1)

        // Both mode labels share RecognitionModeClickListener, told apart by index 0 and 1.
        binding.textCount.setOnClickListener(RecognitionModeClickListener(this, 0))
        binding.textTimer.setOnClickListener(RecognitionModeClickListener(this, 1))

        // The camera-screen ad loads only on the live camera path.
        if (source == "main") {
            binding.adBody.setVisible()

            // Chooses the ad loader by the placement's ordinal
            when (CurrentAdPlacement.placement.ordinal) {
                // Ordinals 8 and 10 load a native ad and 9 a banner into adCamera; any other
                // placement only logs.
                8, 10 -> {
                    AdManager.loadNative(
                        viewLifecycleOwner,
                        CurrentAdPlacement.placement,
                        binding.adCamera,
                        onLoaded = CameraFragmentLambda(this, 5),
                        onFailed = CameraStateCallback(this, 2),
                        onDismissed = CameraFragmentLambda(this, 6)
                    )
                }
                9 -> {
                    AdManager.loadBanner(
                        viewLifecycleOwner,
                        CurrentAdPlacement.placement,
                        binding.adCamera,
                        onLoaded = CameraFragmentLambda(this, 7),
                        onFailed = CameraStateCallback(this, 3),
                        onDismissed = CameraFragmentLambda(this, 8)
                    )
                }
                else -> {
                    AdUtils.logDebug("else", "-->")
                }
            }
        }
        FirebaseRemoteConfig.getInstance().getDouble(counterKey)
    }

    /**
     * A null uri does nothing; runCatching discards any exception thrown while starting the load,
     * such as a file uri without a path, so the caller sees no error.
     */
    fun processImage(isFromCrop: Boolean, uri: Uri?) {
        if (uri != null) {
            runCatching {
                loadImage(uri, isFromCrop, CameraStateCallback(this, 1), CameraFragmentLambda(this, 4))
            }
        }
    }

    /**
     * requestKey "lang_from" updates the source language; any other key is treated as the target.
     * A missing name or code extra throws through !!, and a missing position is stored as 0.
     */
    fun onLanguageSelected(requestKey: String, intent: Intent) {
        val languageName = intent.getStringExtra("language_name")!!
        val languageCode = intent.getStringExtra("language_code")!!
        val languagePosition = intent.getIntExtra("language_position", 0)
        if (requestKey == "lang_from") {
            sourceLanguageName = languageName
            sourceLanguageCode = languageCode
            binding.textSource.text = sourceLanguageName
            mainViewModel.putStringSetting("input_lang_name", languageName)
            mainViewModel.putStringSetting("input_lang_code", languageCode)
            mainViewModel.putIntSetting("input_lang_position", languagePosition)
        } else {
            // Kept to test whether the target really changed; picking the same language again
            // leaves the caches and overlay alone.
            val previousCode = translatedLanguageCode
            translatedLanguageName = languageName
            translatedLanguageCode = languageCode
            binding.textTarget.text = translatedLanguageName
            mainViewModel.putStringSetting("translated_lang_name", languageName)
            mainViewModel.putStringSetting("translated_lang_code", languageCode)
            mainViewModel.putIntSetting("translated_lang_position", languagePosition)
            // A new target language invalidates the cached translations
            if (previousCode != translatedLanguageCode) {
                // Retranslates only when a list is shown: both caches are replaced, the saved flag
                // cleared so the new result is stored, and the original bitmap detected again with
                // the old overlay hidden. Switching es to fr while a Spanish result shows
                // therefore stores a second, French record.
                val translatedText = binding.translateView.translatedText
                if (translatedText != null && translatedText.isNotEmpty()) {
                    resultBlocks = ArrayList()
                    resultLines = ArrayList()
                    binding.progressLayout.setVisible()
                    hasSavedTranslation = false
                    val originalBitmap = binding.translateView.originalBitmap
                    if (originalBitmap != null) {
                        binding.translateView.setShowText(false)
                        detectText(originalBitmap)
                    }
                }
            }
        }
    }

    /**
     * Replaces the overlay's list, shows it, hides progress, then installs the long-click and tap
     * listeners on the result views each time it runs.
     */
    fun showTranslatedList(list: List<TranslatedText>) {
        clearTranslatedText()
        binding.translateView.setTranslatedText(list)
        binding.translateView.setShowText(true)
        binding.progressLayout.setGone()
        binding.translateView.setOnLongClickListener(ResultLongClickListener(this, 2))
        binding.layoutResultView.setOnClickListener(RecognitionModeClickListener(this, 2))
    }

    /**
     * The provider listener runs on the main executor. It binds the live preview (shown in
     * camera_view) and the still capture to the view's lifecycle, on the back camera, after
     * releasing whatever was bound before.
     */
    fun setUpCameraProvider() {
        val activity = requireMainActivity() ?: return
        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
        cameraProviderFuture.addListener(
            {
                // get() does not block here: the listener runs only after the future has
                // completed.
                val provider = cameraProviderFuture.get()
                cameraProvider = provider
                provider.unbindAll()
                val newPreview = Preview.Builder().build()
                newPreview.setSurfaceProvider(binding.cameraView.surfaceProvider)
                preview = newPreview
                val newCapture = ImageCapture.Builder().build()
                imageCapture = newCapture
                camera = provider.bindToLifecycle(
                    viewLifecycleOwner,
                    CameraSelector.DEFAULT_BACK_CAMERA,
                    newPreview,
                    newCapture
                )
            },
            ContextCompat.getMainExecutor(activity)
        )
    }

    /**
     * Builds ResultData from the shown list, joining original and translated texts each with a
     * trailing space: [("Hello","Hola"), ("world","mundo")] gives "Hello world " and "Hola mundo
     * "; line breaks are kept, unlike copyOrShareText. Returns at once when translateView holds no
     * list.
     */
    fun startTranslation(activity: MainActivity) {
        val translatedText = binding.translateView.translatedText ?: return
        val originalBuilder = StringBuilder()
        val translatedBuilder = StringBuilder()
        for (text in translatedText) {
            originalBuilder.append(text.originalText)
            originalBuilder.append(" ")
            translatedBuilder.append(text.text)
            translatedBuilder.append(" ")
        }
        val data = ResultData(
            originalBuilder.toString(),
            translatedBuilder.toString(),
            sourceLanguageName,
            translatedLanguageName,
            sourceLanguageCode,
            translatedLanguageCode
        )
        // Clears hasResult and re-enables the translate button before ResultActivity opens with
        // from set to camera.
        mainViewModel.hasResult = false
        binding.translateButton.isEnabled = true
        binding.translateButton.isClickable = true
        val intent = Intent(activity, ResultActivity::class.java)
        intent.putExtra("result_data", data)
        intent.putExtra("from", "camera")
        activity.startActivity(intent)
    }

    /**
     * The remote config flag is_detection_firebase chooses the view model's recognizeText;
     * otherwise processImageForText runs. Each path gets its own pair of callback indices. Nothing
     * happens without the main activity.
     */
    fun detectText(bitmap: Bitmap) {
        val activity = requireMainActivity() ?: return
        if (FirebaseRemoteConfig.getInstance().getBoolean("is_detection_firebase")) {
            mainViewModel.recognizeText(
                bitmap,
                OcrErrorCallback(this, activity, 0),
                OcrErrorCallback(activity, this, 1)
            )
        } else {
            mainViewModel.processImageForText(
                bitmap,
                OcrErrorCallback(this, activity, 2),
                OcrErrorCallback(activity, this, 3)
            )
        }
    }

    /**
     * Opens the language picker for the target (request key lang_to) with the current target name;
     * the choice returns through languageToLauncher.
     */
    override fun onTranslateTo() {
        val intent = requireMainActivity()?.languageIntent("lang_to", translatedLanguageName, "generic", "CAMERA_SCREEN")
        languageToLauncher.launch(intent)
    }

    /**
     * Back (system or toolbar): while the live camera's result is shown, the live camera comes
     * back; otherwise (live camera, or a picture from the gallery) the screen closes.
     */
    fun handleBackPress() {
        if (source == "main" && binding.layoutCameraBottomResult.visibility == View.VISIBLE) {
            resetCapture()
        } else {
            navigateBack()
        }
    }

    /** The still replaces the live preview: the camera is released until resetCapture binds it again. */
    fun startProcessing() {
        cameraProvider?.unbindAll()
    }

    companion object {
        /** Read by the progress overlay's click listener, which only swallows the click. */
        @JvmField
        var staticFlag: Int = 0
    }
}
