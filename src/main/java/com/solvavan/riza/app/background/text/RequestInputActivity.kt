/*
 * Lets the user edit a string passed in the "content" extra and hands the edited text back as the
 * activity result. Callers build the launch intent with newIntent and read "content" from the
 * result intent when RESULT_OK is set, while discard and back close with no result. Every exit
 * goes through finishWithoutTransition, so no close animation plays.
 */
package com.solvavan.riza.app.background.text

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.solvavan.riza.R

import com.solvavan.riza.app.base.ui.BaseActivity
import unnamed.applyText

class RequestInputActivity : BaseActivity() {

    companion object {
        const val NO_TRANSITION = 0

        @JvmStatic
        fun newIntent(context: Context, content: String): Intent =
            Intent(context, RequestInputActivity::class.java).putExtra("content", content)
    }

    fun finishWithoutTransition() {
        finish()
        // Called after finish, so the zero resource IDs replace the default exit animation.
        overridePendingTransition(NO_TRANSITION, NO_TRANSITION)
    }

    override fun onBackPressed() {
        finishWithoutTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_input)
        val content = intent?.getStringExtra("content")
        // With nothing to edit, the activity closes at once without setting a result.
        if (content.isNullOrBlank()) {
            finish()
            return
        }
        val defaultText = getString(R.string.background_text_font_default_content)
        // The default placeholder text is shown as an empty field, so confirming without typing
        // returns an empty string.
        val initialContent = if (content == defaultText) {
            ""
        } else {
            content
        }
        // The keyboard is requested only when the field actually took focus.
        if (findViewById<EditText>(R.id.editRequestInput).requestFocus()) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(
                findViewById<EditText>(R.id.editRequestInput),
                InputMethodManager.SHOW_IMPLICIT
            )
        }
        findViewById<EditText>(R.id.editRequestInput).applyText(initialContent)
        findViewById<ImageView>(R.id.btnRequestInputDiscard).setOnClickListener {
            finishWithoutTransition()
        }
        findViewById<TextView>(R.id.btnRequestInputClear).setOnClickListener {
            findViewById<EditText>(R.id.editRequestInput).setText("")
            findViewById<EditText>(R.id.editRequestInput).setSelection(0)
        }
        findViewById<ImageView>(R.id.btnRequestInputConfirm).setOnClickListener {
            // The edited text goes back under the same "content" key that newIntent uses.
            setResult(
                RESULT_OK,
                Intent().putExtra(
                    "content",
                    findViewById<EditText>(R.id.editRequestInput).text.toString()
                )
            )
            finishWithoutTransition()
        }
    }

}
