/*
 * Lazily builds one process-wide Room database for the SDK, stored under databaseName and opened
 * on the app context taken from the module manager's main internal service. The private
 * constructor registers a chain of migrations, each raising the schema version by exactly one from
 * 1 to 25, which Room replays in order when it opens an older file. Apart from 9To10, which
 * creates fusion_userinfo, every step only adds columns to request_cloud, user_info or
 * fusion_userinfo. Callers go through getInstance and then getDatabase; if building threw,
 * getDatabase returns null for the life of the process.
 */
package gsdk.impl.main.DEFAULT;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.database.api.SdkDatabase;

import timber.log.Timber;

/**
 * 数据库版本升级的时候，需要在该类中加入对应的版本升级旧版本的逻辑。
 * 如果是从数据库版本1号(version=1)升级到2号(version=2)，则需要实现Migration 1To2  migration的具体操作。
 * */
public class DatabaseHolder {
    /**
     * Read once, in the constructor, so assigning a new name after the singleton exists changes
     * nothing for the open database; because the field is not final, any code may overwrite it
     * before first use.
     */
    public static String databaseName = "tt_sdk.db";

    /**
     * Stays null when the builder threw in the constructor.
     */
    private SdkDatabase database;

    /**
     * volatile lets the unsynchronized first check in getInstance see either null or a fully
     * constructed holder, never one whose fields are still being written.
     */
    private static volatile DatabaseHolder instance;

    /**
     * Double-checked locking: the outer check skips the lock once the holder exists, and the inner
     * check stops a thread that waited on the lock from building a second instance.
     */
    public static DatabaseHolder getInstance() {
        if (instance == null) {
            synchronized (DatabaseHolder.class) {
                if (instance == null) {
                    instance = new DatabaseHolder();
                }
            }
        }
        return instance;
    }

    private DatabaseHolder() {

        try {
            // Room picks migrations by their start and end versions, so a file at version 20 runs
            // 20To21, 21To22 and so on in sequence up to the version declared on SdkDatabase. No
            // destructive fallback is configured, so a stored version with no path through these
            // steps makes Room fail when the database is opened rather than discard data.
            // Migrations run on that first open, not during build, so their failures do not reach
            // this catch.
            database = Room.databaseBuilder(
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
                    SdkDatabase.class, databaseName
                    ).addMigrations(migration1To2, migration2To3, migration3To4,
                            migration4To5, migration5To6, migration6To7, migration7To8,
                            migration8To9, migration9To10, migration10To11,
                            migration11To12, migration12To13, migration13To14, migration14To15,
                            migration15To16, migration16To17, migration17To18, migration18To19,
                            migration19To20, migration20To21, migration21To22, migration22To23,
                            migration23To24, migration24To25

                    )
                    .build();
        } catch (Exception e) {
            // Only logged: the holder is still stored as the singleton, so getInstance never
            // retries and getDatabase keeps returning null.
            e.printStackTrace();
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * May be null; see the constructor's catch.
     */
    public SdkDatabase getDatabase() {
        return database;
    }

    /**
     * These static migrations are declared after the constructor but are assigned during class
     * initialization, which completes before getInstance can call the constructor, so none is null
     * when passed to addMigrations. A TEXT column added without a default holds NULL in every
     * existing row.
     */
    private static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 1.增加小助手跳转开关
            database.execSQL("ALTER TABLE request_cloud " +
                    " ADD COLUMN little_helper TEXT");
        }
    };

    /**
     * Existing user_info rows get a NULL email.
     */
    private static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 1.user_info增加email字段
            database.execSQL("ALTER TABLE user_info " +
                    " ADD COLUMN email TEXT");
        }
    };

    /**
     * SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is given, so the DEFAULT
     * is required; rows already present read 1.
     */
    private static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 1.request_cloud增加display_visitor字段
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN display_visitor INTEGER NOT NULL DEFAULT 1");
        }
    };

    private static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 1.request_cloud增加hide_login_way字段
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN hide_login_way TEXT");
        }
    };

    private static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 1.request_cloud增加one_key_conf和login_list字段
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN one_key_conf TEXT");
            // SQLite's ALTER TABLE adds one column per statement, hence one execSQL call per
            // column.
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN login_list TEXT");
        }
    };

    /**
     * Of the six user_info columns, the two names are nullable TEXT, while the four flags read 1,
     * 1, 0 and 1 in rows that already exist.
     */
    private static final Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 1.user_info增加aweme_name, toutiao_name, aweme_is_new, toutiao_is_new,
            // can_bind_visitor和login_way字段
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN aweme_name TEXT");
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN toutiao_name TEXT");
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN aweme_is_new INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN toutiao_is_new INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN can_bind_visitor INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN login_way INTEGER NOT NULL DEFAULT 1");
        }
    };

    /**
     * Touches two tables in one step; existing request_cloud rows get 10 for
     * unlimited_visitor_status and 0 for the other two integer flags.
     */
    private static final Migration migration7To8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 1.request_cloud增加unlimited_visitor_status multi_bind_status to_resolve_domains
            // 和game_net_quality_report字段
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN unlimited_visitor_status INTEGER NOT NULL DEFAULT 10");
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN multi_bind_status INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN to_resolve_domains TEXT");
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN game_net_quality_report INTEGER NOT NULL DEFAULT 0");
            // 2.user_info增加connect_infos
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN connect_infos TEXT");
        }
    };

    /**
     * Both new columns are nullable TEXT, so existing rows need no default.
     */
    private static final Migration migration8To9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 1.request_cloud增加zb_protocol_url字段
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN zb_protocol_url TEXT");
            // 2.user_info增加aweme_sec_platform_uid
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN aweme_sec_platform_uid TEXT");
        }
    };

    /**
     * Unlike the other steps this creates a table; Room checks the resulting schema against the
     * SdkDatabase entities after migrating, so these column names, types and the NOT NULL primary
     * key must match them exactly.
     */
    private static final Migration migration9To10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 创建fusion_userinfo表
            database.execSQL("CREATE TABLE fusion_userinfo (channel_userId TEXT PRIMARY KEY NOT NULL,sdkOpenId TEXT,accessToken TEXT,create_time TEXT)");
        }
    };

    /**
     * is_can_unbind and pass_emulator default to 1 and bind_limit to 0, while uuid on user_info
     * starts as NULL.
     */
    private static final Migration migration10To11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 1.request_cloud增加is_can_unbind bind_limit pass_emulator，user_info增加uuid字段
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN is_can_unbind INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN bind_limit INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN pass_emulator INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN uuid TEXT");
        }
    };

    /**
     * multi_bind_status already exists on request_cloud since 7To8; this adds a separate column of
     * the same name to user_info, so the two do not clash.
     */
    private static final Migration migration11To12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 1. 增加多账号绑定功能开关字段multi_bind_status
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN multi_bind_status INTEGER NOT NULL DEFAULT 0");
            // 2. 增加登录冲突对应用户的user_id
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN conflict_user_id INTEGER NOT NULL DEFAULT 0");
            // 3. request_cloud增加display_visitor_conf gate_type age_limit字段
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN display_visitor_conf INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN gate_type INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN age_limit INTEGER NOT NULL DEFAULT 0");

        }
    };

    /**
     * Existing users read 0 for is_sc_login.
     */
    private static final Migration migration12To13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //   1. user_info表中增加is_sc_login字段
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN is_sc_login INTEGER NOT NULL DEFAULT 0");

        }
    };

    /**
     * The fusion_userinfo statement relies on the table created by 9To10, which the ordered chain
     * has already run for any file reaching this step.
     */
    private static final Migration migration13To14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // user_info和fusion_userinfo增加encrypted
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN encrypted INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE fusion_userinfo " +
                    "ADD COLUMN encrypted INTEGER NOT NULL DEFAULT 0");

        }
    };

    private static final Migration migration14To15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // requestcloud增加gate_cd
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN gate_cd INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * The default here is 1, the same as pass_emulator from 10To11, whereas most integer flags in
     * this chain start at 0.
     */
    private static final Migration migration15To16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // requestcloud增加pass_emulator_payment
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN pass_emulator_payment INTEGER NOT NULL DEFAULT 1");
        }
    };

    /**
     * account_code is nullable TEXT, so existing rows hold NULL.
     */
    private static final Migration migration16To17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // user_info表中增account_code
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN account_code TEXT");
        }
    };

    /**
     * One column per table; both start as NULL in existing rows.
     */
    private static final Migration migration17To18 = new Migration(17, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // user_info表中增huoshan_name字段
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN huoshan_name TEXT");
            // request_cloud中增skin字段
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN skin TEXT");
        }
    };

    /**
     * xigua_name starts as NULL and cancel_logoff as 0 in existing rows.
     */
    private static final Migration migration18To19 = new Migration(18, 19) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // user_info表中增xigua_name, cancel_logoff字段
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN xigua_name TEXT");
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN cancel_logoff INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static final Migration migration19To20 = new Migration(19, 20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // user_info表中增taptap_name字段
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN taptap_name TEXT");
        }
    };

    private static final Migration migration20To21 = new Migration(20, 21) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // requestCloud中增identity_verify_type, identity_is_can_skip字段
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN identity_verify_type INTERGER NOT NULL DEFAULT 0");
            // identity_is_can_skip starts at 1 in rows that already exist.
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN identity_is_can_skip INTEGER NOT NULL DEFAULT 1");
        }
    };

    private static final Migration migration21To22 = new Migration(21, 22) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // user_info表中增need_parent_verify字段
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN need_parent_verify INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * All three are nullable TEXT, added one statement at a time.
     */
    private static final Migration migration22To23 = new Migration(22, 23) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // request_cloud表中增SMS_channel_id, protocol_url_version和policy_url_version字段
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN SMS_channel_id TEXT");
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN protocol_url_version TEXT");
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN policy_url_version TEXT");
        }
    };

    private static final Migration migration23To24 = new Migration(23, 24) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 1. user_info表中增is_cloud_game_login
            database.execSQL("ALTER TABLE user_info " +
                    "ADD COLUMN is_cloud_game_login INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * The last registered step, touching two tables; a later schema version needs its own
     * Migration starting at 25, declared as a field and added to addMigrations, or Room finds no
     * path for files at 25.
     */
    private static final Migration migration24To25 = new Migration(24, 25) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // request_cloud表中增authentication_url和children_privacy_protection_url字段
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN authentication_url TEXT");
            database.execSQL("ALTER TABLE request_cloud " +
                    "ADD COLUMN children_privacy_protection_url TEXT");
            // fusion_userinfo表中新增store_region字段
            database.execSQL("ALTER TABLE fusion_userinfo " +
                    "ADD COLUMN store_region TEXT");
        }
    };
}
