/*
 * Room migration from schema version 56 to 57 that creates the FaceReshapeProduct table, with a
 * material id and name, a product type and an unlock flag per row.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class FaceReshapeProductMigration extends Migration {
    public FaceReshapeProductMigration() {
        super(56, 57);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SQLiteConnection connection) {
        // isUnlock is an INTEGER column because SQLite has no boolean type.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FaceReshapeProduct` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `materialId` INTEGER NOT NULL, `materialName` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL)");
    }
}
