/*
 * Shows a bottom-anchored, full-width sheet with three option buttons, opened through createIntent
 * with product id, source and type extras. On creation it logs an "order" event with the source
 * and closes if no product id was given. It hides the layout when pendingRequest holds a value or
 * a type is given. For types 1 to 3 it clicks the matching button in code.
 */
package com.solvavan.riza.app.third.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.AnalyticsApi
import unnamed.AppSettings
import unnamed.MoneyBinding

@AndroidEntryPoint
class MoneyActivity : Hilt_MoneyActivity() {

    companion object MoneyLauncher {
        fun createIntent(context: Context, productId: String?, from: String?, type: Int): Intent {
            return Intent(context, MoneyActivity::class.java)
                .putExtra("product_id", productId)
                .putExtra("from", from)
                .putExtra("type", type)
        }
    }

    /**
     * A missing "from" extra becomes an empty string, which is still logged.
     */
    private val from: String
        get() {
            return intent.getStringExtra("from").orEmpty()
        }

    lateinit var binding: MoneyBinding

    @Inject
    lateinit var pendingRequest: AppSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MoneyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val window: Window? = getWindow()
        if (window != null) {
            window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        val from = this.from
        AnalyticsApi.logger.logEvent("order", from)
        // Without a product id the screen closes right after the event is logged.
        if (intent.getStringExtra("product_id") == null) {
            finish()
            return
        }
        if (pendingRequest.get<Any?>() != null) {
            binding.root.visibility = View.GONE
            checkNotNull(pendingRequest.get<Any?>())
        }

        // -1 means no preselected option, and any other type hides the layout; for example, type 4
        // hides it and clicks nothing.
        val type = intent?.getIntExtra("type", -1) ?: -1
        if (type != -1) {
            binding.root.visibility = View.GONE
        }
        binding.option3Button.setOnClickListener { onOption3Click(it) }
        binding.option1Button.setOnClickListener { onOption1Click(it) }
        binding.option2Button.setOnClickListener { onOption2Click(it) }

        // This runs after the listeners are set, so performClick reaches the handlers.
        when (type) {
            1 -> binding.option1Button.performClick()
            2 -> binding.option2Button.performClick()
            3 -> binding.option3Button.performClick()
        }
    }

    private fun onOption3Click(v: View) {
    }

    private fun onOption2Click(v: View) {
    }

    private fun onOption1Click(v: View) {
    }
}
