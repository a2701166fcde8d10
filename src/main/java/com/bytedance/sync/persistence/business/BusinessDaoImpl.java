/*
 * Stores BusinessEntity rows in the t_business SQLite table through a Room RoomDatabase. The
 * constructor builds three reusable statements on the same database. Each write method runs its
 * statement inside a transaction that commits only once setTransactionSuccessful is reached. The
 * read methods map cursor rows back to new entities. The enum-typed fields cross the table
 * boundary as ints through BucketConverter and ConsumeTypeConverter, so reads and writes must go
 * through the same converter pair.
 */
package com.bytedance.sync.persistence.business;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.sync.persistence.converter.BucketConverter;
import com.bytedance.sync.persistence.converter.ConsumeTypeConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BusinessDaoImpl implements BusinessDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfBusinessEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBusinessEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public BusinessDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Writes use INSERT OR REPLACE, so inserting an entity whose business_id already exists
        // replaces that row instead of failing.
        this.__insertionAdapterOfBusinessEntity = new EntityInsertionAdapter<BusinessEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `t_business`(`business_id`,`bucket`,`consume_type`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BusinessEntity value) {
                // Bind positions must match the order of the three placeholders in createQuery.
                // Bucket and consume type are stored as their converter ints.
                statement.bindLong(1, value.businessId);
                statement.bindLong(2, BucketConverter.toInt(value.bucket));
                statement.bindLong(3, ConsumeTypeConverter.toInt(value.consumeType));
            }
        };
        // Deletion matches on business_id alone, so every other field of the passed entity is
        // ignored.
        this.__deletionAdapterOfBusinessEntity = new EntityDeletionOrUpdateAdapter<BusinessEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `t_business` WHERE `business_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BusinessEntity value) {
                statement.bindLong(1, value.businessId);
            }
        };
        // A SharedSQLiteStatement is compiled once and then reused, so each use must acquire it
        // and release it afterwards, as deleteById does.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM t_business WHERE business_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(BusinessEntity... permissionEntity) {
        // The whole varargs batch runs in one transaction. If any row throws,
        // setTransactionSuccessful is never reached, and endTransaction in finally rolls back
        // every row of the call.
        __db.beginTransaction();
        try {
            __insertionAdapterOfBusinessEntity.insert(permissionEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(BusinessEntity permissionEntity) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfBusinessEntity.handle(permissionEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(String businessId) {
        // The id arrives as a String and is bound as text, or as NULL when it is null. Releasing
        // in finally returns the statement for reuse even if execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        __db.beginTransaction();
        try {
            if (businessId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, businessId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public List<BusinessEntity> getAll() {
        final String _sql = "SELECT * FROM t_business";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved once, before the loop. getColumnIndexOrThrow throws
            // IllegalArgumentException if a column is missing.
            final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("business_id");
            final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
            final int _cursorIndexOfConsumeType = _cursor.getColumnIndexOrThrow("consume_type");
            // The list is presized to the row count, and an empty table yields an empty list
            // rather than null.
            final List<BusinessEntity> _result = new ArrayList<BusinessEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BusinessEntity _item;
                _item = new BusinessEntity();
                _item.businessId = _cursor.getLong(_cursorIndexOfBusinessId);
                // A stored int that fromValue does not map falls back to the converter's default,
                // so bucket and consume type are never left null here.
                _item.bucket = BucketConverter.toBucket(_cursor.getInt(_cursorIndexOfBucket));
                _item.consumeType = ConsumeTypeConverter.toConsumeType(_cursor.getInt(_cursorIndexOfConsumeType));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released on both the return path and the
            // exception path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BusinessEntity> getByIds(Long[] businessIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM t_business WHERE business_id IN (");
        // A null array throws NullPointerException here, before any query is built or run.
        final int _inputSize = businessIds.length;
        // One placeholder is added per id, so three ids give "... IN (?,?,?)". With zero ids,
        // nothing is appended between the parentheses.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQLite parameters are 1-based, so binding starts at index 1 and follows array order.
        int _argIndex = 1;
        for (Long _item : businessIds) {
            if (_item == null) {
                // A null element binds NULL, and under SQL's IN semantics that never matches a
                // row.
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("business_id");
            final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
            final int _cursorIndexOfConsumeType = _cursor.getColumnIndexOrThrow("consume_type");
            final List<BusinessEntity> _result = new ArrayList<BusinessEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BusinessEntity _item_1;
                _item_1 = new BusinessEntity();
                _item_1.businessId = _cursor.getLong(_cursorIndexOfBusinessId);
                _item_1.bucket = BucketConverter.toBucket(_cursor.getInt(_cursorIndexOfBucket));
                _item_1.consumeType = ConsumeTypeConverter.toConsumeType(_cursor.getInt(_cursorIndexOfConsumeType));
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
