/*
 * Parcelable timed record with position, duration, optional parent id and label; subclasses
 * implement copyWith to produce altered copies.
 */
package unnamed

import android.os.Parcelable

abstract class AbstractParcelableRecord(

        val positionMillis: Long,

        val durationMillis: Long,

        val parentId: Long?,

        val label: String?

) : Parcelable {

    abstract fun copyWith(parentId: Long? = null, label: String? = null): AbstractParcelableRecord

}
