/*
 * Implements SnapshotDao by running SQL directly against the t_snapshot table of a Room database
 * and mapping each cursor row onto a SyncSnapshot. Each of the four DAO methods first offers its
 * arguments to PatchProxy and returns the patch result when one is given, so the SQL runs only
 * when no patch takes the call. The three queries share one shape: resolve column indexes, walk
 * the cursor, convert the bucket and data_type ints, then close the cursor and release the pooled
 * query in finally. The delete instead reuses one shared compiled statement inside a transaction.
 */
package com.bytedance.sync.persistence.snapshot;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.sync.persistence.converter.BucketConverter;
import com.bytedance.sync.persistence.converter.OriginConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The unchecked warning comes from casting the patch result object to List<SyncSnapshot> in the
 * list queries.
 */
@SuppressWarnings("unchecked")
public class SnapshotDaoImpl implements SnapshotDao {
  // Redirect set by the Robust hotfix framework when a patch is loaded
  public static ChangeQuickRedirect changeQuickRedirect;

  private final RoomDatabase __db;

  /**
   * One compiled DELETE reused across calls; each acquire must be paired with a release so the
   * shared statement is handed back.
   */
  private final SharedSQLiteStatement __deletionAdapterOfSnapshot;

  public SnapshotDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfSnapshot = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_snapshot WHERE sync_id == ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteBySyncId(long key) {
    // A non-null patch result means a patch took the call, so the delete is skipped entirely; the
    // key is boxed because the proxy takes an Object array.
    if (PatchProxy.proxy(new Object[]{new Long(key)}, this, changeQuickRedirect, false, "143d6d92700f5975855df37d431a52ca") != null) {
      return;
    }
    final SupportSQLiteStatement _stmt = __deletionAdapterOfSnapshot.acquire();
    // The transaction means setTransactionSuccessful is reached only if executeUpdateDelete does
    // not throw; otherwise endTransaction rolls the delete back.
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Index 1 fills the single placeholder; every row with this sync id is removed, whatever its
      // business id.
      _stmt.bindLong(_argIndex, key);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs before release, so the statement goes back to the shared adapter only
      // once the transaction has finished, on success or exception.
      __db.endTransaction();
      __deletionAdapterOfSnapshot.release(_stmt);
    }
  }

  @Override
  public SyncSnapshot findBySyncAndBusiness(long key, long businessId) {
    // Both ids are boxed for the proxy, and a patched result is cast straight to SyncSnapshot and
    // returned.
    final PatchProxyResult _proxyResult = PatchProxy.proxy(new Object[]{new Long(key), new Long(businessId)}, this, changeQuickRedirect, false, "9340c326978f88d7f27d2d8a8a18da37");
    if (_proxyResult != null) {
      return (SyncSnapshot) _proxyResult.result;
    }
    // Filters on sync_id and business_id together; SQLite treats == and = alike, so both are plain
    // equality tests.
    final String _sql = "SELECT * FROM t_snapshot WHERE sync_id == ? AND business_id = ? ";
    // The 2 passed to acquire is the placeholder count and must match the two binds below, which
    // use 1-based indexes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, key);
    _argIndex = 2;
    _statement.bindLong(_argIndex, businessId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once; getColumnIndexOrThrow throws if the result
      // lacks any of these ten columns, so a schema change surfaces here.
      final int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
      final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("business_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
      final int _cursorIndexOfSyncCursor = _cursor.getColumnIndexOrThrow("sync_cursor");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfNotified = _cursor.getColumnIndexOrThrow("notified");
      final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
      final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("data_type");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final SyncSnapshot _result;
      // Only the first matching row is read; if the pair matched several rows, the rest are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new SyncSnapshot();
        _result.syncId = _cursor.getLong(_cursorIndexOfSyncId);
        _result.businessId = _cursor.getLong(_cursorIndexOfBusinessId);
        _result.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.did = _cursor.getString(_cursorIndexOfDid);
        _result.syncCursor = _cursor.getLong(_cursorIndexOfSyncCursor);
        _result.data = _cursor.getBlob(_cursorIndexOfData);
        _result.notified = _cursor.getLong(_cursorIndexOfNotified);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBucket);
        // bucket is stored as an int and turned into an AuthorType by the converter; data_type is
        // read as an int into a StorageMode the same way.
        _result.bucket = BucketConverter.toBucket(_tmp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDataType);
        _result.dataType = OriginConverter.toOrigin(_tmp_1);
        _result.ts = _cursor.getLong(_cursorIndexOfTs);
      } else {
        // No matching row yields null rather than an empty snapshot, so callers must check for
        // null.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even if mapping throws, so neither
      // is left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SyncSnapshot> findPending() {
    // An empty Object array is passed since the method takes no arguments; a patched result is
    // cast unchecked to the list type.
    final PatchProxyResult _proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b6dabba9f12189921b5a7bc3064a3fc6");
    if (_proxyResult != null) {
      return (List<SyncSnapshot>) _proxyResult.result;
    }
    // Selects rows whose notified value differs from sync_cursor: with sync_cursor 7 and notified
    // 5 the row is returned, with both at 7 it is not.
    final String _sql = "SELECT * FROM t_snapshot WHERE notified != sync_cursor";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
      final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("business_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
      final int _cursorIndexOfSyncCursor = _cursor.getColumnIndexOrThrow("sync_cursor");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfNotified = _cursor.getColumnIndexOrThrow("notified");
      final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
      final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("data_type");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      // The list is presized to the row count; with no pending rows the loop never runs and an
      // empty list, not null, is returned.
      final List<SyncSnapshot> _result = new ArrayList<SyncSnapshot>(_cursor.getCount());
      // moveToNext starts before the first row, so each row is visited once and mapped into a
      // fresh SyncSnapshot exactly as in the single-row query.
      while(_cursor.moveToNext()) {
        final SyncSnapshot _item;
        _item = new SyncSnapshot();
        _item.syncId = _cursor.getLong(_cursorIndexOfSyncId);
        _item.businessId = _cursor.getLong(_cursorIndexOfBusinessId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _item.did = _cursor.getString(_cursorIndexOfDid);
        _item.syncCursor = _cursor.getLong(_cursorIndexOfSyncCursor);
        _item.data = _cursor.getBlob(_cursorIndexOfData);
        _item.notified = _cursor.getLong(_cursorIndexOfNotified);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBucket);
        _item.bucket = BucketConverter.toBucket(_tmp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDataType);
        _item.dataType = OriginConverter.toOrigin(_tmp_1);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SyncSnapshot> findByBusinessId(long businessId) {
    // Same proxy check as the other lookups, with the business id boxed as the only argument.
    final PatchProxyResult _proxyResult = PatchProxy.proxy(new Object[]{new Long(businessId)}, this, changeQuickRedirect, false, "d374e51b30df4e492294f349523c47d7");
    if (_proxyResult != null) {
      return (List<SyncSnapshot>) _proxyResult.result;
    }
    // Matches every snapshot of one business regardless of sync id, returning an empty list when
    // there are none.
    final String _sql = "SELECT * FROM t_snapshot WHERE business_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, businessId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
      final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("business_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
      final int _cursorIndexOfSyncCursor = _cursor.getColumnIndexOrThrow("sync_cursor");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfNotified = _cursor.getColumnIndexOrThrow("notified");
      final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
      final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("data_type");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final List<SyncSnapshot> _result = new ArrayList<SyncSnapshot>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SyncSnapshot _item;
        _item = new SyncSnapshot();
        _item.syncId = _cursor.getLong(_cursorIndexOfSyncId);
        _item.businessId = _cursor.getLong(_cursorIndexOfBusinessId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _item.did = _cursor.getString(_cursorIndexOfDid);
        _item.syncCursor = _cursor.getLong(_cursorIndexOfSyncCursor);
        _item.data = _cursor.getBlob(_cursorIndexOfData);
        _item.notified = _cursor.getLong(_cursorIndexOfNotified);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBucket);
        _item.bucket = BucketConverter.toBucket(_tmp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDataType);
        _item.dataType = OriginConverter.toOrigin(_tmp_1);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
