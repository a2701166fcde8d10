package com.bytedance.ttgame.module.database.api;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Room's implementation of the SDK database at schema version 25, the version DatabaseHolder's
 * migrations end at. Tables and columns are the ones those migrations create and alter; each
 * column maps to the entity field listed beside it. Lists are stored as JSON text, booleans as 0/1.
 */
public final class SdkDatabase_Impl extends SdkDatabase {
    private static final int VERSION = 25;
    private static final String IDENTITY_HASH = "gsdk_sdk_database_v25";

    /** column, field of RequestCloudData; the first column is the primary key. */
    private static final String[][] REQUEST_CLOUD = {
            {"id", "id"}, {"status", "status"}, {"logo_url", "logoUrl"}, {"protocol_url", "protocolUrl"},
            {"policy_url", "policyUrl"}, {"protocol_check", "protocolCheck"}, {"identity_type", "identityType"},
            {"little_helper", "little_helper"}, {"display_visitor", "display_visitor"}, {"hide_login_way", null},
            {"one_key_conf", "oneKeyConf"}, {"login_list", "loginList"},
            {"unlimited_visitor_status", "unlimited_visitor_status"}, {"multi_bind_status", "multi_bind_status"},
            {"to_resolve_domains", "to_resolve_domains"}, {"game_net_quality_report", "game_net_quality_report"},
            {"zb_protocol_url", "zbProtocolUrl"}, {"is_can_unbind", "isCanUnbind"}, {"bind_limit", "bindLimit"},
            {"pass_emulator", "pass_emulator"}, {"display_visitor_conf", "display_visitor_conf"},
            {"gate_type", "gateType"}, {"age_limit", "ageLimit"}, {"gate_cd", "gateCD"},
            {"pass_emulator_payment", "pass_emulator_payment"}, {"skin", "skin"},
            {"identity_verify_type", "identityVerifyType"}, {"identity_is_can_skip", "identityIsCanSkip"},
            {"SMS_channel_id", "SMS_channel_id"}, {"protocol_url_version", "protocolUrlVersion"},
            {"policy_url_version", "policyUrlVersion"}, {"authentication_url", "authentication_url"},
            {"children_privacy_protection_url", "children_privacy_protection_url"}};

    private static final String[][] USER_INFO = {
            {"user_id", "userId"}, {"nickname", "nickname"}, {"avatar_url", "avatarUrl"}, {"token", "token"},
            {"is_verified", "isVerified"}, {"user_type", "userType"}, {"is_pay", "isPay"}, {"is_bound", "isBound"},
            {"login_time", "loginTime"}, {"has_pwd", "hasPwd"}, {"mobile", "mobile"}, {"sdk_open_id", "sdkOpenId"},
            {"tt_user_id", "ttUserId"}, {"email", "email"}, {"aweme_name", "awemeName"},
            {"toutiao_name", "toutiaoName"}, {"aweme_is_new", "isAwemeNew"}, {"toutiao_is_new", "isToutiaoNew"},
            {"can_bind_visitor", "canBindVisitor"}, {"login_way", "loginWay"}, {"connect_infos", "connect_infos"},
            {"aweme_sec_platform_uid", "awemeSecPlatformUid"}, {"uuid", "uuid"},
            {"multi_bind_status", "multiBindStatus"}, {"conflict_user_id", "conflictUserId"},
            {"is_sc_login", "isScLogin"}, {"encrypted", "encrypted"}, {"account_code", "accountCode"},
            {"huoshan_name", "huoshanName"}, {"xigua_name", "xiguaName"}, {"cancel_logoff", "cancelLogoff"},
            {"taptap_name", "taptapName"}, {"need_parent_verify", "needParentVerify"},
            {"is_cloud_game_login", "isZennoRioLogin"}};

    private static final String[][] FUSION_USER_INFO = {
            {"channel_userId", "channelUserId"}, {"sdkOpenId", "sdkOpenId"}, {"accessToken", "accessToken"},
            {"create_time", "createTime"}, {"encrypted", "encrypted"}, {"store_region", null}};

    private static final Gson GSON = new Gson();

    private volatile UserInfoDao userInfoDao;
    private volatile FusionUserInfoDao fusionUserInfoDao;
    private volatile RequestCloudDao requestCloudDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(createSql("request_cloud", REQUEST_CLOUD, "INTEGER"));
                db.execSQL(createSql("user_info", USER_INFO, "INTEGER"));
                db.execSQL(createSql("fusion_userinfo", FUSION_USER_INFO, "TEXT"));
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `request_cloud`");
                db.execSQL("DROP TABLE IF EXISTS `user_info`");
                db.execSQL("DROP TABLE IF EXISTS `fusion_userinfo`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    /** Text and list fields are TEXT, the others INTEGER; the first column is the primary key. */
    private static String createSql(String table, String[][] columns, String keyType) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table).append("` (");
        for (int i = 0; i < columns.length; i++) {
            Field field = field(entityOf(table), columns[i][1]);
            boolean text = field == null || field.getType() == String.class || field.getType() == List.class;
            sql.append('`').append(columns[i][0]).append("` ").append(i == 0 ? keyType : text ? "TEXT" : "INTEGER");
            sql.append(i == 0 || !text ? " NOT NULL" : "").append(", ");
        }
        return sql.append("PRIMARY KEY(`").append(columns[0][0]).append("`))").toString();
    }

    private static Class<?> entityOf(String table) {
        return "request_cloud".equals(table) ? RequestCloudData.class
                : "user_info".equals(table) ? UserInfoData.class : FusionUserInfoData.class;
    }

    private static Field field(Class<?> type, String name) {
        try {
            return name == null ? null : type.getField(name);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "request_cloud", "user_info", "fusion_userinfo");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `request_cloud`");
            db.execSQL("DELETE FROM `user_info`");
            db.execSQL("DELETE FROM `fusion_userinfo`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    private void insert(String table, String[][] columns, Object entity) {
        StringBuilder sql = new StringBuilder("INSERT OR REPLACE INTO `").append(table).append("` (");
        StringBuilder marks = new StringBuilder();
        List<String[]> mapped = new ArrayList<>();
        for (String[] column : columns) {
            if (column[1] != null) {
                sql.append(mapped.isEmpty() ? "" : ",").append('`').append(column[0]).append('`');
                marks.append(mapped.isEmpty() ? "?" : ",?");
                mapped.add(column);
            }
        }
        sql.append(") VALUES (").append(marks).append(')');
        assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = compileStatement(sql.toString());
        try {
            for (int i = 0; i < mapped.size(); i++) {
                bind(statement, i + 1, read(entity, mapped.get(i)[1]));
            }
            beginTransaction();
            try {
                statement.executeInsert();
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        } finally {
            close(statement);
        }
    }

    private static void close(SupportSQLiteStatement statement) {
        try {
            statement.close();
        } catch (java.io.IOException ignored) {
        }
    }

    private static void bind(SupportSQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof String) {
            statement.bindString(index, (String) value);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else {
            statement.bindString(index, GSON.toJson(value));
        }
    }

    private static Object read(Object entity, String name) {
        try {
            return entity.getClass().getField(name).get(entity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private <T> List<T> query(Class<T> type, String[][] columns, String sql, Object... args) {
        assertNotSuspendingTransaction();
        List<T> result = new ArrayList<>();
        Cursor cursor = query(sql, args);
        try {
            while (cursor.moveToNext()) {
                T entity = type.newInstance();
                for (String[] column : columns) {
                    int index = cursor.getColumnIndex(column[0]);
                    if (column[1] != null && index >= 0) {
                        fill(entity, field(type, column[1]), cursor, index);
                    }
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void fill(Object entity, Field field, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(entity, cursor.isNull(index) ? null : cursor.getString(index));
        } else if (type == boolean.class) {
            field.setBoolean(entity, cursor.getLong(index) != 0);
        } else if (type == int.class) {
            field.setInt(entity, cursor.getInt(index));
        } else if (type == long.class) {
            field.setLong(entity, cursor.getLong(index));
        } else if (!cursor.isNull(index)) {
            Type generic = field.getGenericType();
            field.set(entity, GSON.fromJson(cursor.getString(index), generic instanceof ParameterizedType ? generic : type));
        }
    }

    private <T> LiveData<T> liveQuery(String table, Callable<T> query) {
        return getInvalidationTracker().createLiveData(new String[]{table}, false, query);
    }

    @Override
    public UserInfoDao loadUserInfoDao() {
        if (userInfoDao == null) {
            synchronized (this) {
                if (userInfoDao == null) {
                    userInfoDao = new UserInfoDao() {
                        private static final String HISTORY = "SELECT * FROM user_info ORDER BY login_time DESC";

                        @Override
                        public void insertUserInfo(UserInfoData userInfo) {
                            insert("user_info", USER_INFO, userInfo);
                        }

                        @Override
                        public int deleteAccount(UserInfoData userInfoData) {
                            assertNotSuspendingTransaction();
                            SupportSQLiteStatement statement = compileStatement("DELETE FROM `user_info` WHERE `user_id` = ?");
                            try {
                                statement.bindLong(1, userInfoData.userId);
                                beginTransaction();
                                try {
                                    int deleted = statement.executeUpdateDelete();
                                    setTransactionSuccessful();
                                    return deleted;
                                } finally {
                                    endTransaction();
                                }
                            } finally {
                                close(statement);
                            }
                        }

                        @Override
                        public LiveData<List<UserInfoData>> getHistoryAccount() {
                            return liveQuery("user_info", () -> query(UserInfoData.class, USER_INFO, HISTORY));
                        }

                        @Override
                        public List<UserInfoData> getHistoryAccountByThread() {
                            return query(UserInfoData.class, USER_INFO, HISTORY);
                        }
                    };
                }
            }
        }
        return userInfoDao;
    }

    @Override
    public FusionUserInfoDao loadFusionUserInfoDao() {
        if (fusionUserInfoDao == null) {
            synchronized (this) {
                if (fusionUserInfoDao == null) {
                    fusionUserInfoDao = new FusionUserInfoDao() {
                        @Override
                        public void insert(FusionUserInfoData fusionUserInfoData) {
                            SdkDatabase_Impl.this.insert("fusion_userinfo", FUSION_USER_INFO, fusionUserInfoData);
                        }

                        @Override
                        public List<FusionUserInfoData> getFusionUserInfo(String channelUserId) {
                            return query(FusionUserInfoData.class, FUSION_USER_INFO,
                                    "SELECT * FROM fusion_userinfo WHERE channel_userId = ?", channelUserId);
                        }

                        @Override
                        public List<FusionUserInfoData> getAllFusionUserInfo() {
                            return query(FusionUserInfoData.class, FUSION_USER_INFO, "SELECT * FROM fusion_userinfo");
                        }
                    };
                }
            }
        }
        return fusionUserInfoDao;
    }

    @Override
    public RequestCloudDao requestCloudDao() {
        if (requestCloudDao == null) {
            synchronized (this) {
                if (requestCloudDao == null) {
                    requestCloudDao = new RequestCloudDao() {
                        private static final String LAST = "SELECT * FROM request_cloud ORDER BY id DESC LIMIT 1";

                        @Override
                        public void insert(RequestCloudData data) {
                            SdkDatabase_Impl.this.insert("request_cloud", REQUEST_CLOUD, data);
                        }

                        @Override
                        public LiveData<RequestCloudData> getLast() {
                            return liveQuery("request_cloud", this::getLastWithThread);
                        }

                        @Override
                        public RequestCloudData getLastWithThread() {
                            List<RequestCloudData> last = query(RequestCloudData.class, REQUEST_CLOUD, LAST);
                            return last.isEmpty() ? null : last.get(0);
                        }
                    };
                }
            }
        }
        return requestCloudDao;
    }
}
