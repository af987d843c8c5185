/*
 * Gathers lowercase text from Android views and matches it against keywords or a regex. The text
 * comes either from the labels shown in a view's siblings or from a view's own identifiers. Every
 * function first asks CrashGuard whether this collector is disabled, and if so it returns null or
 * false without work. Any throw is passed to CrashGuard.handleError and turned into the same null
 * or false, so callers must treat null as "no texts" and false as "no match or unavailable".
 */
package unnamed

import android.content.res.Resources
import android.view.View
import android.widget.EditText
import android.widget.TextView
import java.util.Locale

/**
 * Collects texts of views and matches them against keywords.
 */
object ViewTextCollector {

    /**
     * Collects texts from view's sibling views.
     */
    @JvmStatic
    fun collectTexts(view: View): List<String>? {
        // A disabled collector returns null before touching the view.
        if (CrashGuard.isDisabled(ViewTextCollector::class.java)) {
            return null
        }

        return try {
            val result = mutableListOf<String>()
            val parentGroup = ViewUtils.getParentGroup(view)
            if (parentGroup != null) {
                val childViews = ViewUtils.getChildViews(parentGroup)
                for (sibling in childViews) {
                    // Leaves out the view passed in, so only its siblings' texts are gathered.
                    if (view == sibling) {
                        continue
                    }
                    // If a sibling's collection returns null, !! throws. The catch below reports
                    // that and returns null for the whole call.
                    result.addAll(collectTextsRecursive(sibling)!!)
                }
            }
            result
        } catch (error: Throwable) {
            CrashGuard.handleError(error, ViewTextCollector::class.java)
            null
        }
    }

    @JvmStatic
    fun collectViewTexts(view: View): List<String>? {
        if (CrashGuard.isDisabled(ViewTextCollector::class.java)) {
            return null
        }

        return try {
            val texts = mutableListOf<String>()
            texts.add(ViewUtils.getViewName(view))

            // The tag, content description and resource entry name are added only when present.
            // They are filtered together with the view name below.
            val tag = view.tag
            if (tag != null) {
                texts.add(tag.toString())
            }

            val description = view.contentDescription
            if (description != null) {
                texts.add(description.toString())
            }

            try {
                if (view.id != View.NO_ID) {
                    // getResourceName returns "package:type/entry". When the split on "/" gives
                    // exactly two parts, the entry is kept, e.g. "app:id/submit" gives "submit".
                    val names = RegexMatcher("/").split(view.resources.getResourceName(view.id), 0).toTypedArray()
                    if (names.size == 2) {
                        texts.add(names[1])
                    }
                }
            } catch (ignored: Resources.NotFoundException) {
            }

            val valid = mutableListOf<String>()
            for (item in texts) {
                // Texts of 1 to 100 characters are kept, so a 100-character text passes here but
                // would be dropped by collectTextsRecursive.
                if (item.isEmpty() || item.length > 100) {
                    continue
                }
                valid.add(item.lowercase(Locale.getDefault()))
            }
            valid
        } catch (error: Throwable) {
            CrashGuard.handleError(error, ViewTextCollector::class.java)
            null
        }
    }

    @JvmStatic
    fun containsAnyText(texts: List<String>, keywords: List<String>): Boolean {
        if (CrashGuard.isDisabled(ViewTextCollector::class.java)) {
            return false
        }

        return try {
            // Stops at the first text that contains a keyword. An empty texts list returns false.
            for (text in texts) {
                if (containsText(text, keywords)) {
                    return true
                }
            }
            false
        } catch (error: Throwable) {
            CrashGuard.handleError(error, ViewTextCollector::class.java)
            false
        }
    }

    @JvmStatic
    fun matchesPattern(text: String, pattern: String): Boolean {
        if (CrashGuard.isDisabled(ViewTextCollector::class.java)) {
            return false
        }

        return try {
            // The pattern is built again on every call. Any throw while building or matching is
            // reported and yields false.
            val regex = RegexMatcher(pattern)
            regex.matches(text)
        } catch (error: Throwable) {
            CrashGuard.handleError(error, ViewTextCollector::class.java)
            false
        }
    }

    fun collectTextsRecursive(view: View): List<String>? {
        if (CrashGuard.isDisabled(this)) {
            return null
        }

        return try {
            val result = mutableListOf<String>()
            // Input fields add nothing, and their contents are never collected.
            if (view is EditText) {
                return result
            }
            if (view is TextView) {
                val text = view.text.toString()
                // A TextView's children are not visited. Empty text is skipped, and text of 100 or
                // more characters is dropped.
                if (text.isEmpty()) {
                    return result
                }
                if (text.length < 100) {
                    result.add(text.lowercase(Locale.getDefault()))
                }
            } else {
                val childViews = ViewUtils.getChildViews(view)
                for (child in childViews) {
                    // Other views contribute all TextView text found below them, depth first in
                    // child order.
                    result.addAll(collectTextsRecursive(child)!!)
                }
            }
            result
        } catch (error: Throwable) {
            CrashGuard.handleError(error, this)
            null
        }
    }

    fun containsText(text: String, keywords: List<String>): Boolean {
        if (CrashGuard.isDisabled(this)) {
            return false
        }

        return try {
            for (keyword in keywords) {
                // The match is case-sensitive while collected texts are lowercase, so a keyword
                // "OK" does not match a collected "ok". An empty keyword matches any text.
                if (text.contains(keyword)) {
                    return true
                }
            }
            false
        } catch (error: Throwable) {
            CrashGuard.handleError(error, this)
            false
        }
    }
}
