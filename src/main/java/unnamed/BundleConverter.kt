/*
 * Converts a ParcelableBundle into a JSONObject by looking up a writer for each value's exact
 * runtime class in a fixed map. toJson walks the bundle's keys, skips null values, and hands each
 * remaining value to its ValueWriter. A value with no registered writer makes the whole conversion
 * log the type and return null, not a partly filled object.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.Logger3 as Log4

object BundleConverter {

    /**
     * Keyed by exact Class, so a subclass of a registered type finds no writer. JSONArray is
     * registered only so that it fails with an exception instead of being logged and returning
     * null.
     */
    private val ValueWriters = hashMapOf(
        AnimatorCompat.pairOf(String::class.java, object : ValueWriter {
            override fun write(json: JSONObject, key: String, value: Any?) {
                json.put(key, value)
            }
        }),
        AnimatorCompat.pairOf(
            Array<String>::class.java,
            object : ValueWriter {
                @Throws(JSONException::class)
                override fun write(
                    json: JSONObject,
                    key: String,
                    value: Any?
                ) {
                    val childArray = JSONArray()
                    // Elements are appended in source order, so the JSON array keeps the bundle
                    // array's ordering.
                    for (string in value as Array<String?>) {
                        childArray.put(string)
                    }
                    json.put(key, childArray)
                }
            }),
        AnimatorCompat.pairOf(JSONArray::class.java, object : ValueWriter {
            @Throws(JSONException::class)
            override fun write(json: JSONObject, key: String, value: Any?) {
                throw IllegalArgumentException("JSONArray's are not supported in bundles.")
            }
        }))

    @JvmStatic
    @Throws(JSONException::class)
    fun toJson(bundle: ParcelableBundle?): JSONObject? {
        if (bundle == null) {
            return null
        }
        val json = JSONObject()
        for (key in bundle.keys) {
            // A null value leaves no key at all in the result.
            val value = bundle.getExtra(key) ?: continue
            val valueWriter = ValueWriters[value.javaClass]
            if (valueWriter != null) {
                valueWriter.write(json, key, value)
            } else {
                Log4.log("Unsupported type: " + value.javaClass)
                return null
            }
        }
        return json
    }

    interface ValueWriter {
        @Throws(JSONException::class)
        fun write(json: JSONObject, key: String, value: Any?)
    }
}
