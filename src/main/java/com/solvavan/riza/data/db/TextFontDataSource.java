/*
 * Pages TextFontData through Room's LimitOffsetDataSource. convertRows reads eight columns from
 * each row of a page and hands them to the constructor, with no setters or type converter
 * involved. TextFontInsertAdapter writes the same eight columns, so the two must change together.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.TextFontData;

import java.util.ArrayList;
import java.util.List;

public final class TextFontDataSource extends LimitOffsetDataSource<TextFontData> {
  public TextFontDataSource(@NonNull RoomSQLiteQuery query, @NonNull RoomDatabase database,
      @NonNull String[] tables) {
    // Passes the tables whose writes invalidate this source.
    super(database, query, false, true, tables);
  }

  @Override
  public List<TextFontData> convertRows(@NonNull SQLiteStatement statement) {
    // Column indexes are found by name once per page. Any of the eight that is missing from the
    // query throws before rows are read.
    final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
    final int _cursorIndexOfFontId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fontId");
    final int _cursorIndexOfFontName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fontName");
    final int _cursorIndexOfPreview = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preview");
    final int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
    final int _cursorIndexOfSizeScale = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sizeScale");
    final int _cursorIndexOfIsUnlock = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isUnlock");
    final int _cursorIndexOfIsVideoAd = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isVideoAd");
    final List<TextFontData> _result = new ArrayList<TextFontData>();
    // The loop stops when step() returns false, so an empty page gives an empty list.
    while (statement.step()) {
      final long _tmpId;
      _tmpId = statement.getLong(_cursorIndexOfId);
      final long _tmpFontId;
      _tmpFontId = statement.getLong(_cursorIndexOfFontId);
      final String _tmpFontName;
      _tmpFontName = statement.getText(_cursorIndexOfFontName);
      final String _tmpPreview;
      _tmpPreview = statement.getText(_cursorIndexOfPreview);
      final String _tmpUrl;
      _tmpUrl = statement.getText(_cursorIndexOfUrl);
      final float _tmpSizeScale;
      // sizeScale is stored as a SQLite real, read as double and narrowed to float. A value
      // written from a float such as 1.5 comes back as 1.5.
      _tmpSizeScale = (float) (statement.getDouble(_cursorIndexOfSizeScale));
      final int _tmpIsUnlock;
      // isUnlock and isVideoAd are integers read as long and narrowed to int.
      _tmpIsUnlock = (int) (statement.getLong(_cursorIndexOfIsUnlock));
      final int _tmpIsVideoAd;
      _tmpIsVideoAd = (int) (statement.getLong(_cursorIndexOfIsVideoAd));
      final TextFontData _item = new TextFontData(_tmpId,_tmpFontId,_tmpFontName,_tmpPreview,_tmpUrl,_tmpSizeScale,_tmpIsUnlock,_tmpIsVideoAd);
      _result.add(_item);
    }
    return _result;
  }
}
