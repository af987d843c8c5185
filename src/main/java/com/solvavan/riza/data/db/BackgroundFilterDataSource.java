/*
 * Pages filter rows through Room's LimitOffsetDataSource and turns each page into
 * BackgroundFilterData objects. convertRows builds each item from eleven columns through the
 * constructor, then applies the category, eleven text fields, a position and a selected flag
 * through setters. labelList is decoded by the converter held in outer, so outer must be non-null
 * before the first page loads. The generic column names field0 to fieldA, isLocal and favorite get
 * their meaning only from the setter that receives them.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundFilterData;

import java.util.ArrayList;
import java.util.List;

import unnamed.DaoDatabaseHolder;

public final class BackgroundFilterDataSource extends LimitOffsetDataSource<BackgroundFilterData> {
  /**
   * Only stringListConverter is used from this holder, once per row.
   */
  public final DaoDatabaseHolder outer;

  public BackgroundFilterDataSource(@NonNull RoomSQLiteQuery query, DaoDatabaseHolder outer,
      @NonNull RoomDatabase database, @NonNull String[] tables) {
    // The query is not run inside a transaction, and the source is registered on tables at once,
    // so changes to those tables invalidate it.
    super(database, query, false, true, tables);
    this.outer = outer;
  }

  @Override
  public List<BackgroundFilterData> convertRows(@NonNull SQLiteStatement statement) {
    // All 25 column indexes are found by name before stepping. If the query omits any of them,
    // getColumnIndexOrThrow throws and no page is returned.
    final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
    final int _cursorIndexOfFilterId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "filterId");
    final int _cursorIndexOfFilterName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "filterName");
    final int _cursorIndexOfPreview = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preview");
    final int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
    final int _cursorIndexOfRepgyo = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repGyo");
    final int _cursorIndexOfIsUnlock = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isUnlock");
    final int _cursorIndexOfIsVideoAd = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isVideoAd");
    final int _cursorIndexOfLabelTitle = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "labelTitle");
    final int _cursorIndexOfLabelList = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "labelList");
    final int _cursorIndexOfLabelDesc = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "labelDesc");
    final int _cursorIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "categoryId");
    final int _cursorIndexOfField0 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field0");
    final int _cursorIndexOfField1 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field1");
    final int _cursorIndexOfField2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field2");
    final int _cursorIndexOfField3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field3");
    final int _cursorIndexOfField4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field4");
    final int _cursorIndexOfField5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field5");
    final int _cursorIndexOfField6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field6");
    final int _cursorIndexOfField7 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field7");
    final int _cursorIndexOfField8 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field8");
    final int _cursorIndexOfField9 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field9");
    final int _cursorIndexOfFieldA = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fieldA");
    final int _cursorIndexOfIsLocal = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isLocal");
    final int _cursorIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "favorite");
    final List<BackgroundFilterData> _result = new ArrayList<BackgroundFilterData>();
    // Each step() moves to the next row, and the loop ends when it returns false, so an empty page
    // gives an empty list.
    while (statement.step()) {
      final long _tmpId;
      _tmpId = statement.getLong(_cursorIndexOfId);
      final long _tmpFilterId;
      _tmpFilterId = statement.getLong(_cursorIndexOfFilterId);
      final String _tmpFilterName;
      _tmpFilterName = statement.getText(_cursorIndexOfFilterName);
      final String _tmpPreview;
      _tmpPreview = statement.getText(_cursorIndexOfPreview);
      final String _tmpUrl;
      _tmpUrl = statement.getText(_cursorIndexOfUrl);
      final String _tmpRepgyo;
      _tmpRepgyo = statement.getText(_cursorIndexOfRepgyo);
      final int _tmpIsUnlock;
      _tmpIsUnlock = (int) (statement.getLong(_cursorIndexOfIsUnlock));
      final int _tmpIsVideoAd;
      _tmpIsVideoAd = (int) (statement.getLong(_cursorIndexOfIsVideoAd));
      final String _tmpLabelTitle;
      // labelTitle and labelDesc may be NULL and are passed on as Java null. The other text
      // columns are read without that check.
      if (statement.isNull(_cursorIndexOfLabelTitle)) {
        _tmpLabelTitle = null;
      } else {
        _tmpLabelTitle = statement.getText(_cursorIndexOfLabelTitle);
      }
      final String _tmpLabelList;
      _tmpLabelList = statement.getText(_cursorIndexOfLabelList);
      final List<BackgroundFilterData.Label> _tmpLabelList_1;
      // The raw labelList text goes to the converter, and the constructor receives the resulting
      // list of labels rather than the text.
      _tmpLabelList_1 = outer.stringListConverter.toList(_tmpLabelList);
      final String _tmpLabelDesc;
      if (statement.isNull(_cursorIndexOfLabelDesc)) {
        _tmpLabelDesc = null;
      } else {
        _tmpLabelDesc = statement.getText(_cursorIndexOfLabelDesc);
      }
      // The constructor takes only the first eleven columns. categoryId and every column after it
      // are applied with setters once the object exists.
      final BackgroundFilterData _item = new BackgroundFilterData(_tmpId,_tmpFilterId,_tmpFilterName,_tmpPreview,_tmpUrl,_tmpRepgyo,_tmpIsUnlock,_tmpIsVideoAd,_tmpLabelTitle,_tmpLabelList_1,_tmpLabelDesc);
      final long _tmpCategoryId;
      _tmpCategoryId = statement.getLong(_cursorIndexOfCategoryId);
      _item.setCategoryId(_tmpCategoryId);
      final String _tmpField0;
      // The generic columns map in order: field0 goes to setLocalTitle and field1 to setLocalDesc.
      // field2 to field9 go to the eight URL setters, and fieldA goes to setDetailUrl.
      _tmpField0 = statement.getText(_cursorIndexOfField0);
      _item.setLocalTitle(_tmpField0);
      final String _tmpField1;
      _tmpField1 = statement.getText(_cursorIndexOfField1);
      _item.setLocalDesc(_tmpField1);
      final String _tmpField2;
      _tmpField2 = statement.getText(_cursorIndexOfField2);
      _item.setThumbnailUrl(_tmpField2);
      final String _tmpField3;
      _tmpField3 = statement.getText(_cursorIndexOfField3);
      _item.setIconUrl(_tmpField3);
      final String _tmpField4;
      _tmpField4 = statement.getText(_cursorIndexOfField4);
      _item.setMaskUrl(_tmpField4);
      final String _tmpField5;
      _tmpField5 = statement.getText(_cursorIndexOfField5);
      _item.setMaterialUrl(_tmpField5);
      final String _tmpField6;
      _tmpField6 = statement.getText(_cursorIndexOfField6);
      _item.setLutUrl(_tmpField6);
      final String _tmpField7;
      _tmpField7 = statement.getText(_cursorIndexOfField7);
      _item.setStickerUrl(_tmpField7);
      final String _tmpField8;
      _tmpField8 = statement.getText(_cursorIndexOfField8);
      _item.setFontUrl(_tmpField8);
      final String _tmpField9;
      _tmpField9 = statement.getText(_cursorIndexOfField9);
      _item.setCoverUrl(_tmpField9);
      final String _tmpFieldA;
      _tmpFieldA = statement.getText(_cursorIndexOfFieldA);
      _item.setDetailUrl(_tmpFieldA);
      final int _tmpIsLocal;
      // isLocal is read as long, narrowed to int and stored with setPosition.
      _tmpIsLocal = (int) (statement.getLong(_cursorIndexOfIsLocal));
      _item.setPosition(_tmpIsLocal);
      final boolean _tmpFavorite;
      // favorite becomes a boolean by a non-zero test after narrowing: 1 gives true, 0 gives
      // false, and 2 also gives true.
      _tmpFavorite = (int) (statement.getLong(_cursorIndexOfFavorite)) != 0;
      _item.setSelected(_tmpFavorite);
      // Rows are appended in statement order, so the list keeps whatever order the query sets.
      _result.add(_item);
    }
    return _result;
  }
}
