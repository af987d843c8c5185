/*
 * Pages category rows through Room's LimitOffsetDataSource. convertRows turns each page's
 * statement into BackgroundFilterCategoryData objects built from the id, categoryId and
 * categoryName columns.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundFilterCategoryData;

import java.util.ArrayList;
import java.util.List;

public final class BackgroundFilterCategoryDataSource extends
    LimitOffsetDataSource<BackgroundFilterCategoryData> {
  public BackgroundFilterCategoryDataSource(@NonNull RoomSQLiteQuery query, @NonNull RoomDatabase database,
      @NonNull String[] tables) {
    // The tables array names what this source watches; a write to any of them invalidates it.
    super(database, query, false, true, tables);
  }

  @Override
  public List<BackgroundFilterCategoryData> convertRows(@NonNull SQLiteStatement statement) {
    // Indexes are resolved by name once per page, and a missing column throws before any row is
    // read.
    final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
    final int _cursorIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "categoryId");
    final int _cursorIndexOfCategoryName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "categoryName");
    final List<BackgroundFilterCategoryData> _result = new ArrayList<BackgroundFilterCategoryData>();
    // An empty page returns an empty list. Rows keep the order in which the statement yields them.
    while (statement.step()) {
      final long _tmpId;
      _tmpId = statement.getLong(_cursorIndexOfId);
      final long _tmpCategoryId;
      _tmpCategoryId = statement.getLong(_cursorIndexOfCategoryId);
      final String _tmpCategoryName;
      _tmpCategoryName = statement.getText(_cursorIndexOfCategoryName);
      final BackgroundFilterCategoryData _item = new BackgroundFilterCategoryData(_tmpId,_tmpCategoryId,_tmpCategoryName);
      _result.add(_item);
    }
    return _result;
  }
}
