/*
 * Hosts a purchase screen driven by ProViewModel. Back, up and toolbar navigation all go through a
 * retention prompt instead of closing directly. A purchaseState with a path hands a collage intent
 * back as RESULT_OK and closes the screen. Each messages value updates the shared menuTitle and
 * shows a dialog. While menuTitle is set, it renames the menu item and stops it from opening the
 * subscription screen. A successful result for request 3011 stores a high-resolution flag and
 * finishes.
 */
package com.solvavan.riza.app.settings

import com.solvavan.riza.R

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.solvavan.riza.app.base.di.BaseInjectableActivity
import com.solvavan.riza.app.settings.databinding.ActivityProBinding
import com.solvavan.riza.presentation.settings.ProViewModel
import unnamed.AnalyticsApi.LOGGER as Analytics
import unnamed.DialogHelper
import unnamed.IntentFactory
import unnamed.observeValue
import unnamed.PrefsUtils

class ProActivity : BaseInjectableActivity() {
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var navigator: IntentFactory

    private val viewModel: ProViewModel by viewModels { viewModelFactory }
    lateinit var binding: ActivityProBinding
    var menuTitle: String? = null

    companion object {
        private const val NO_FLAGS = 0
    }

    /**
     * Counts prompts in activity-private preferences and finishes at once if no message has
     * arrived or the new count passes 3. For example, a stored 2 gives askedTimes 3, so the dialog
     * shows and 3 is saved; the next call gives 4 and finishes. The count is saved only when the
     * dialog shows. The exit button finishes, while continue keeps the screen open.
     */
    fun showPromptThenFinish() {
        // Mode 0 is Context.MODE_PRIVATE.
        val preferences = getPreferences(NO_FLAGS)
        val askedTimes = preferences.getInt("asked_times", 0) + 1
        if (viewModel.messages.value == null || askedTimes > 3) {
            finish()
        } else {
            preferences.edit().putInt("asked_times", askedTimes).apply()
            DialogHelper.showDialogCancelable(
                this,
                R.string.purchase_retention,
                R.string.purchase_retention_message,
                positiveRes = R.string.purchase_retention_continue,
                onPositiveClick = {},
                negativeRes = R.string.purchase_retention_exit,
                onNegativeClick = { finish() })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener {
            showPromptThenFinish()
        }

        supportActionBar?.setDisplayShowTitleEnabled(false)

        Analytics.logEvent("show", intent.getStringExtra("from"))

        observeValue(this, viewModel.purchaseState) {
            // Nothing happens until the state carries a path; the collage intent then becomes the
            // result returned to the caller.
            it.path?.let { path ->
                setResult(RESULT_OK, navigator.intentCollage(
                    path = path,
                    purchaseSource = viewModel.viaFromSource(),
                    isCloudDrafts = false
                ))
                finish()
            }
        }

        observeValue(this, viewModel.messages) {
            // A message without menuTitle resets it to null, which lets the menu item open the
            // subscription screen again.
            menuTitle = it.menuTitle?.let { title -> getString(title) }
            // Makes the menu be prepared again so the new title is applied.
            invalidateOptionsMenu()
            DialogHelper.showDialogCancelable(this, it.title, it.message, onPositiveClick = {})
        }

        viewModel.attach(this) {
            // do nothing
        }

        // Sends the system back action through the same prompt instead of finishing directly.
        onBackPressedDispatcher.addCallback(this) {
            showPromptThenFinish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.pro, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (this.menuTitle != null) {
            val item = menu?.findItem(R.id.pro_menu)
            item?.title = this.menuTitle
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.pro_menu -> {
                if (menuTitle == null) {
                    startActivity(navigator.intentSubscription())
                }
                return true
            }
        }
        return false
    }

    override fun onSupportNavigateUp(): Boolean {
        showPromptThenFinish()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only RESULT_OK stores the flag and closes; other result codes for 3011 leave the
            // screen open.
            3011 -> {
                if (resultCode == RESULT_OK) {
                    PrefsUtils.prefs(this).edit().putBoolean("high_resolution_collage", true).apply()
                    setResult(RESULT_OK)
                    finish()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
