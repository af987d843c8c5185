/*
 * Hosts one web page in a WebView and connects it to the rest of the app. onCreate reads the "url"
 * extra and sets up a chrome client for progress, titles, camera access and image picking. It also
 * sets up a page client that sends custom-scheme links to other screens, APK links to an installer
 * and non-web links to external apps. Pages return images either as base64 through the
 * AndroidBridge interface or as a name string followed by an array buffer through a web message
 * listener, and both paths end in saveImageBytes. Result launchers are registered as fields, and
 * the callbacks they complete wait in mutable fields between launch and result.
 */
package com.solvavan.riza.app.base.ui

import com.solvavan.riza.R

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.util.Locale

import javax.inject.Inject

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import unnamed.ApkInstaller
import unnamed.ensureDirectory
import unnamed.ensureFile
import unnamed.CameraConfig
import unnamed.ErrorMessage
import unnamed.ExternalIntents
import unnamed.ImageSaver
import unnamed.IntentHelper
import unnamed.PermissionChecker
import unnamed.ResourceUtils
import me.drakeet.support.toast.ToastCompat
import unnamed.WebViewBinding

@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity() {

  /**
   * Injected by Hilt and used to build the image picker intent and every main-screen intent that
   * routed links open.
   */
  @Inject
  lateinit var router: CameraConfig

  private lateinit var binding: WebViewBinding

  /**
   * Answers the WebView chooser with the picked Uri, or null when the picker returned no data,
   * then clears the callback so a later result cannot answer the same chooser again.
   */
  private val fileChooserLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
  ) { result ->
    fileChooserCallback?.invoke(result.data?.data)
    fileChooserCallback = null
  }

  private val storagePermissionLauncher = registerForActivityResult(
      ActivityResultContracts.RequestPermission()
  ) { isGranted -> onStoragePermissionResult(isGranted) }

  /**
   * Resolves the request held in pendingPermissionRequest, granting only video capture, which
   * matches what onPermissionRequest lets through; clearing it afterwards leaves nothing stale for
   * the next request.
   */
  private val cameraPermissionLauncher = registerForActivityResult(
      ActivityResultContracts.RequestPermission()
  ) { isGranted ->
    pendingPermissionRequest?.let { request ->
      if (isGranted) request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) else request.deny()
    }
    pendingPermissionRequest = null
  }

  /**
   * Set by onShowFileChooser and consumed by fileChooserLauncher's result.
   */
  private var fileChooserCallback: ((Uri?) -> Unit)? = null
  /**
   * At most one request waits for the system dialog; a newer one denies the older one first.
   */
  private var pendingPermissionRequest: PermissionRequest? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = WebViewBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    binding.toolbar.navigationIcon = ResourceUtils.tint(
      ResourceUtils.getDrawable(this, R.drawable.BackIcon),
      ResourceUtils.getColor(this, R.color.WhiteFixed)
    )
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowTitleEnabled(false)
    }
    // Without a url there is nothing to show, so the activity closes and onCreate returns before
    // any WebView setup.
    val url = intent.getStringExtra("url") ?: run {
      finish()
      return
    }
    binding.webView.webChromeClient = object : WebChromeClient() {
      override fun onProgressChanged(view: WebView?, newProgress: Int) {
        if (newProgress == 100) binding.progressBar.hide()
      }

      override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        binding.titleView.text = if (title?.startsWith("http") == false) title else null
      }

      override fun onPermissionRequest(request: PermissionRequest?) {
        // Requests that do not ask for video capture are denied outright.
        if (request == null || request.resources?.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE) == false) {
          request?.deny()
          return
        }
        // If the app already holds CAMERA, the page gets the camera without a prompt.
        if (PermissionChecker.hasPermission(this@WebViewActivity, Manifest.permission.CAMERA)) {
          request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
          return
        }
        pendingPermissionRequest?.deny()
        pendingPermissionRequest = request
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
      }

      override fun onPermissionRequestCanceled(request: PermissionRequest?) {
        // Only the request the page cancelled is forgotten, so the later launcher result finds
        // nothing to grant.
        if (request === pendingPermissionRequest) pendingPermissionRequest = null
      }

      override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
      ): Boolean {
        val acceptTypes = fileChooserParams?.acceptTypes

        // Only choosers with some "image" accept type use the app's picker; a missing type list or
        // other types fall back to the default WebChromeClient behaviour.
        if (acceptTypes == null || ! isTypeFiltered(acceptTypes, "image")) {
          return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }

        // Wraps the single Uri into the array WebView expects; null is passed through, which
        // WebView treats as a cancelled choice.
        fileChooserCallback = { uri ->
          filePathCallback?.onReceiveValue(uri?.let { arrayOf(uri) })
        }
        fileChooserLauncher.launch(
          router.createPickImageIntent(
            this@WebViewActivity,
            acceptTypes.all { it.startsWith("video") }
          )
        )
        // true tells WebView the app owns the chooser and will call filePathCallback itself.
        return true
      }

      private fun isTypeFiltered(
        acceptTypes: Array<out String>,
        type: String
      ) = acceptTypes.any { it.startsWith(type) }
    }
    binding.webView.webViewClient = object : WebViewClient() {
      override fun onPageFinished(
        view: WebView?,
        url: String?
      ) {
        // Applies the same URL-like title filter once the page has finished loading.
        binding.titleView.text = view?.title?.takeUnless { it.startsWith("http") }
      }

      // Both overloads share the routing in the string version.
      override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) =
        shouldOverrideUrlLoading(binding.webView, request?.url?.toString())

      override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?
      ): Boolean {
        // Null or blank URLs are left to the WebView.
        if (url.isNullOrBlank()) return false
        try {
          when {
            url.startsWith("riza") -> with(this@WebViewActivity) {
              val uri = Uri.parse(url)
              val type = uri.getQueryParameter("categoryType")
              if (type == "shooting"
                  || !uri.getQueryParameter("shootingFilterId").isNullOrBlank()
                  || !uri.getQueryParameter("shootingFaceStickerId").isNullOrBlank()
              ) {
                // Calling finish() before starting the target keeps this screen off the back
                // stack; every routed branch except the last does the same.
                finish()
                startActivity(IntentHelper.prepare(router.createMainIntent(this).setAction("camera").setData(uri)))
              } else if (type == "shootingWithCutout" || type == "cutoutWithCollage" || type == "shootingSkinColorWithClassicmode") {
                finish()
                startActivity(
                    IntentHelper.prepare(router.createMainIntent(this).setAction("deeplink").setData(uri))
                )
              } else if (type?.contains("Applemode", true) == true
                         || uri.getQueryParameter("paletteFilterId")?.isNotBlank() == true
                         && uri.getQueryParameter("paletteFilterUrl")?.isNotBlank() == true
              ) {
                // Reached when the category contains "Applemode" in any case, or when both palette
                // parameters are non-blank, since && binds tighter than ||.
                finish()
                startActivity(
                    IntentHelper.prepare(router.createMainIntent(this).setAction("camerai").setData(uri))
                )
              } else if (type?.startsWith("videoEdit") == true) {
                finish()
                startActivity(
                  IntentHelper.prepare(
                    router.createMainIntent(this)
                      .setAction("video_editor")
                      .setData(uri)
                  )
                )
              } else if (uri.queryParameterNames?.any { type -> type.startsWith("videoEdit") || type.startsWith("converttolive") } == true) {
                // This branch tests parameter names rather than the categoryType value.
                finish()
                startActivity(
                  IntentHelper.prepare(
                    router.createMainIntent(this)
                      .setAction("video_editor")
                      .setData(uri)
                  )
                )
              } else if (uri.queryParameterNames?.any { type -> type.startsWith("puzzle") } == true) {
                finish()
                startActivity(IntentHelper.prepare(router.createMainIntent(this).setAction("collage").setData(uri)))
              } else if (intent?.getBooleanExtra("deep_link_to_edit", false) == true) {
                finish()
                startActivity(IntentHelper.prepare(router.createBackgroundIntent(this, emptyList(), url)))
              } else startActivity(router.createDefaultIntent(this@WebViewActivity, uri = Uri.parse(url)))
            }

            // A ".apk" anywhere in the URL, in any case, is caught here before the http check, so
            // https download links also go to ApkInstaller.
            url.lowercase(Locale.ROOT).contains(".apk") -> ApkInstaller.install(this@WebViewActivity, url)
            // Web links return false so the WebView loads them itself; every other path returns
            // true below.
            URLUtil.isNetworkUrl(url) -> return false
            else -> startActivity(ExternalIntents.create(url))
          }
        } catch (e: Exception) {
          // A link that cannot be opened is swallowed
        }
        // The URL counts as handled even when its handler threw and the exception was swallowed.
        return true
      }
    }

    binding.webView.settings.apply {
      javaScriptEnabled = true
      mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
      domStorageEnabled = true
      // Any exception from setRenderPriority is ignored so setup continues.
      try {
        setRenderPriority(WebSettings.RenderPriority.HIGH)
      } catch (e: Exception) {
      }
      savePassword = false
      // file: pages cannot read other files, and the WebView gets no file-system access.
      allowFileAccessFromFileURLs = false
      allowFileAccess = false
    }
    // Pauses, resumes and destroys the WebView together with the activity; onStart and onStop only
    // call super.
    lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
      }

      override fun onResume(owner: LifecycleOwner) {
        binding.webView.onResume()
      }

      override fun onPause(owner: LifecycleOwner) {
        binding.webView.onPause()
      }

      override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
      }

      override fun onDestroy(owner: LifecycleOwner) {
        binding.webView.destroy()
      }
    })
    // Page scripts reach the @JavascriptInterface methods below, the two saveImageBase64
    // overloads, as window.AndroidBridge.
    binding.webView.addJavascriptInterface(this, "AndroidBridge")
    // The listener is added only when both message listeners and array buffer payloads are
    // supported; otherwise pages must use the base64 bridge.
    if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER) &&
        WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_ARRAY_BUFFER)) {
      // A string message names the file, the following array buffer carries its bytes
      var fileName = ""
      // "*" accepts messages from pages of any origin under the name AndroidWebMessage.
      WebViewCompat.addWebMessageListener(
          binding.webView,
          "AndroidWebMessage",
          setOf("*")
      ) { _, msg, _, _, replyProxy ->
        when (msg.type) {
          WebMessageCompat.TYPE_STRING -> {
            val str = msg.data
            // A JSON string yields its "filename" field; a parse failure or a missing key falls
            // back to the raw text, so {"filename":"a.png"} gives "a.png" and "b" gives "b".
            val fn = try {
              JSONObject(str ?: "{}").getString("filename")
            } catch (e: JSONException) {
              str ?: ""
            }
            // Kept for the following buffers and never cleared, so later buffers without a new
            // name reuse it.
            fileName = fn
          }
          WebMessageCompat.TYPE_ARRAY_BUFFER -> {
            // Runs on lifecycleScope, so an unfinished save is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch {
              saveImageBytes(msg.arrayBuffer, fileName)
            }
          }
        }
      }
    }
    // WebView does not hand a URL the app loads itself to shouldOverrideUrlLoading: an app link routes here.
    if (url.startsWith("riza") && WebViewCompat.getWebViewClient(binding.webView).shouldOverrideUrlLoading(binding.webView, url)) return
    binding.webView.loadUrl(url)
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    when {
      // Back steps through web history first, and default handling runs only when no earlier page
      // is left.
      keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack() -> {
        binding.webView.goBack()
        return true
      }
    }
    return super.onKeyDown(keyCode, event)
  }

  override fun onSupportNavigateUp(): Boolean {
    finish()
    return true
  }

  @JavascriptInterface
  fun saveImageBase64(base64: String) {
    // The empty name makes saveImageBytes pick a timestamp filename.
    saveImageBase64(base64, "")
  }

  @OptIn(ExperimentalEncodingApi::class)
  @JavascriptInterface
  fun saveImageBase64(base64: String, name: String) {
    // Without storage permission the system request is started and this image is not kept, so the
    // page has to call again.
    if (! PermissionChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
      return
    }
    // Bridge calls arrive off the main thread; lifecycleScope moves the work onto Main and ties it
    // to the activity.
    lifecycleScope.launch {
      // Keeps what follows the first comma of a data URL, so "data:image/png;base64,AAAA" becomes
      // "AAAA"; text without a comma is decoded as is.
      val data = if (base64.contains(",")) base64.split(",")[1] else base64
      val bytes = try {
        // Invalid base64 throws IllegalArgumentException, which is shown as a long toast and
        // nothing is saved.
        Base64.decode(data)
      } catch (e: IllegalArgumentException) {
        ToastCompat.makeText(this@WebViewActivity, ErrorMessage.of(e.message.toString()), Toast.LENGTH_LONG).show()
        return@launch
      }
      saveImageBytes(bytes, name)
    }
  }

  private suspend fun saveImageBytes(data: ByteArray, name: String) {
    // Toasts and ImageSaver run on Main, and only the file write moves to IO.
    withContext(Dispatchers.Main) {
      try {
        val imageSource = withContext(Dispatchers.IO) {
          val tempDir = cacheDir.resolve("app-web-view-content").ensureDirectory()
          // File(name).name drops any directory part, so "../x/a.png" becomes "a.png" and the file
          // stays in the cache folder.
          val baseName = File(name).name
          // "a.png" is kept, "photo" becomes "photo.jpg", and a blank name becomes the current
          // milliseconds plus ".jpg".
          val filename = when {
            baseName.contains(".") -> baseName
            baseName.isBlank() -> "${System.currentTimeMillis()}.jpg"
            else -> "$baseName.jpg"
          }
          // A repeated name overwrites the earlier temp file, because writeBytes replaces its
          // contents.
          val tempFile = tempDir.resolve(filename).ensureFile().apply { writeBytes(data) }
          ImageSaver.MediaSource.FileSource(tempFile)
        }
        // The success toast appears only if ImageSaver.save returns without throwing.
        ImageSaver(this@WebViewActivity).save(imageSource)
        ToastCompat.makeText(this@WebViewActivity, R.string.SAVE_SUCCESS, Toast.LENGTH_SHORT).show()
      } catch (e: Exception) {
        // Cancellation is rethrown instead of being shown as an error
        currentCoroutineContext().ensureActive()
        ToastCompat.makeText(this@WebViewActivity, ErrorMessage.of(e.message.toString()), Toast.LENGTH_LONG).show()
      }
    }
  }

  private fun onStoragePermissionResult(isGranted: Boolean) = Unit

  companion object {
    /**
     * Builds the intent that onCreate reads; deepLinkToEdit decides the last fallback in
     * shouldOverrideUrlLoading.
     */
    fun createIntent(context: Context, url: String, deepLinkToEdit: Boolean): Intent =
      Intent(context, WebViewActivity::class.java)
        .putExtra("url", url)
        .putExtra("deep_link_to_edit", deepLinkToEdit)
  }
}
