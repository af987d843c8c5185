package unnamed

import android.content.Context

/** A repository's failure as the user reads it: a network error or a general one. */
fun mapError(e: Exception, context: Context): Exception = DataSourceException.from(e, context)
