package unnamed

import java.nio.charset.Charset

/** The charset of the app's decoded text. */
object CharsetHolder {
    @JvmField
    val CHARSET: Charset = Charsets.UTF_8
}
