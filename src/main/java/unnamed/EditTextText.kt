package unnamed

import android.widget.EditText

/**
 * Puts text into the field with the cursor after its last character.
 */
fun EditText.applyText(text: CharSequence) {
    setText(text)
    setSelection(length())
}
