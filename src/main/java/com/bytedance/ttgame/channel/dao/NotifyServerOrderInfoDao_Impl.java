/*
 * Implements the order-notification DAO with hand-bound SQL over notify_order_info. The
 * constructor prepares an insertion adapter for upserts keyed by orderId and a reusable delete
 * statement. insertNotifyOrder and deleteOrderInfo run these in a transaction that commits only if
 * no exception escapes. The two list methods bind their argument, query through DBUtil and map
 * each cursor row into a new NotifyOrderInfoData. Each of the four DAO methods first offers its
 * call to PatchProxy and returns the hook's result when there is one.
 */
package com.bytedance.ttgame.channel.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public final class NotifyServerOrderInfoDao_Impl implements NotifyServerOrderInfoDao {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every statement runs on this database, and its transactions wrap both writes.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<NotifyOrderInfoData> __insertionAdapterOfNotifyOrderInfoData;

    private final SharedSQLiteStatement __preparedStmtOfDeleteOrderInfo;

    public NotifyServerOrderInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNotifyOrderInfoData = new EntityInsertionAdapter<NotifyOrderInfoData>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // OR REPLACE makes this an upsert: inserting ("A", "u1") then ("A", "u2") leaves
                // one row, orderId A with sdkOpenId u2.
                return "INSERT OR REPLACE INTO `notify_order_info` (`orderId`,`sdkOpenId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NotifyOrderInfoData value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false,
                        "7654219529c6722c36d1e6748bd6c4fa") != null) {
                    return;
                }
                // Nulls need bindNull because bindString rejects null; with no default on the NOT
                // NULL orderId column, a null id makes the insert fail.
                if (value.orderId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.orderId);
                }
                if (value.sdkOpenId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.sdkOpenId);
                }
            }
        };
        // One compiled delete statement shared across calls; acquire hands it out and release
        // returns it.
        this.__preparedStmtOfDeleteOrderInfo = new SharedSQLiteStatement(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                final String _query = "delete from notify_order_info where orderId=?";
                return _query;
            }
        };
    }

    @Override
    public void insertNotifyOrder(NotifyOrderInfoData notifyOrderInfoData) {
        if (PatchProxy.proxy(new Object[]{notifyOrderInfoData}, this, changeQuickRedirect, false,
                "d5a26f824d229950bfa37cab33fe5e51") != null) {
            return;
        }
        // Guards against running this blocking call inside Room's suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // write back.
            __insertionAdapterOfNotifyOrderInfoData.insert(notifyOrderInfoData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteOrderInfo(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false,
                "7ba9089b720a183468b965cb1b67c09f") != null) {
            return;
        }
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderInfo.acquire();
        // A null id binds NULL, and orderId = NULL matches no row in SQL, so nothing is deleted.
        if (orderId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, orderId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally even when the delete throws, so the shared statement can be
            // handed out again.
            __preparedStmtOfDeleteOrderInfo.release(_stmt);
        }
    }

    @Override
    public List<NotifyOrderInfoData> getAllFailedNotifyData(String sdkOpenId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sdkOpenId}, this, changeQuickRedirect, false,
                "2840c345bd4b5535dfec7361c540cbf5");
        if (result != null) {
            return (List) result.result;
        }
        // Equality with a bound null never matches in SQL, so passing null returns an empty list
        // rather than rows whose sdkOpenId is null.
        final String _sql = "select * from notify_order_info WHERE sdkOpenId = ?";
        // A pooled query with one argument slot; it is released in finally so the pool gets it
        // back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (sdkOpenId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sdkOpenId);
        }
        __db.assertNotSuspendingTransaction();
        // maybeCopy is false and no cancellation signal is passed, so the cursor reads straight
        // from the database.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indices are looked up by name once; a missing column throws instead of reading the
            // wrong field.
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _cursorIndexOfSdkOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkOpenId");
            // Sized from the row count; no matching rows gives an empty list, never null.
            final List<NotifyOrderInfoData> _result = new ArrayList<NotifyOrderInfoData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final NotifyOrderInfoData _item;
                _item = new NotifyOrderInfoData();
                _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
                _item.sdkOpenId = _cursor.getString(_cursorIndexOfSdkOpenId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<NotifyOrderInfoData> getAllNotifyData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "6fbf6ce4f02ae54ee6ee071b35ec5ccb");
        if (result != null) {
            return (List) result.result;
        }
        final String _sql = "select * from notify_order_info";
        // Zero argument slots because the query has no parameters; with no ORDER BY, row order is
        // whatever SQLite returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _cursorIndexOfSdkOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkOpenId");
            final List<NotifyOrderInfoData> _result = new ArrayList<NotifyOrderInfoData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final NotifyOrderInfoData _item;
                _item = new NotifyOrderInfoData();
                _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
                _item.sdkOpenId = _cursor.getString(_cursorIndexOfSdkOpenId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
