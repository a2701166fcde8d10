/*
 * Keeps a local store of saved login records and runs every database read, write and delete
 * through an AsyncTask2 task that reports back through a callback. Recording a login takes two
 * steps. First, setLoginParams stashes the login type and account key in static fields. Then
 * buildSaveInfo consumes and clears them while turning a UserInfo2 into a SaveInfo, which
 * saveLoginInfo writes into SaveDatabase inside a SaveTransaction. The load, remove and
 * secUid-update entry points pass a fixed mode number and optional keys to a shared helper, whose
 * task calls SaveDatabase and turns the answer into success or a negative error code.
 */
package com.bytedance.sdk.account.save;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.impl.AccountSessionHelper;
import com.bytedance.sdk.account.save.async.AsyncTask2;
import com.bytedance.sdk.account.save.callback.SaveCallback;
import com.bytedance.sdk.account.save.callback.SaveEntityCallback;
import com.bytedance.sdk.account.save.callback.SaveListCallback;
import com.bytedance.sdk.account.save.callback.SaveResultCallback;
import com.bytedance.sdk.account.save.database.SaveDatabase;
import com.bytedance.sdk.account.save.database.SaveTransaction;
import com.bytedance.sdk.account.save.entity.SaveInfo;
import com.bytedance.sdk.account.user.UserInfo2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.CommonParams;
import com.ss.android.account.AccountManager;
import com.ss.android.account.model2.AccountModel2;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class SaveService {
    /**
     * Redirect handed to each PatchProxy.proxy call in the static methods. When proxy returns a
     * non-null result, that result replaces the method's normal body. Each anonymous task declares
     * its own field with this name, which shadows this one inside the task.
     */
    public static ChangeQuickRedirect changeRedirect;
    private static final String TAG = "SaveService";
    /**
     * Pending login type, set by setLoginParams and read once by buildSaveInfo, which resets it to
     * null. While it is null, buildSaveInfo builds nothing and returns null. Values 1, 2, 3 and 6
     * get extra handling there.
     */
    private static Integer loginType;
    /**
     * Pending account key, paired with loginType. buildSaveInfo may rewrite it before storing it:
     * it can take a matching model key, take the user's own key, or strip an area-code prefix. It
     * is cleared afterwards.
     */
    private static String accountKey;

    /**
     * Must be called before each buildSaveInfo, because that call clears both values whether or
     * not it builds anything.
     */
    public static void setLoginParams(Integer num, String str) {
        SaveService.loginType = num;
        SaveService.accountKey = str;
    }

    /**
     * Builds a SaveInfo from the pending login params and the given user. Returns null when no
     * login type is pending or when any step throws. On the normal path the pending params are
     * cleared in every case, including the null-returning ones.
     */
    public static SaveInfo buildSaveInfo(UserInfo2 userInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userInfo}, null, changeRedirect, true, "a99ebf3fdf139b82a6b06a1214258fd1");
        if (proxy != null) {
            return (SaveInfo) proxy.result;
        }
        SaveInfo saveInfo = null;
        try {
            if (loginType != null) {
                // The timestamp is taken at build time in milliseconds, so it is set even when
                // userInfo or its info object is missing.
                SaveInfo.SaveInfoBuilder builder = new SaveInfo.SaveInfoBuilder().setTime(new Date().getTime());
                // Without a user or its info object, the record carries only time, login type and
                // account key, with no user id, name, avatar or area code.
                if (!(userInfo == null || userInfo.getInfo() == null)) {
                    builder.setUserId(userInfo.getUserId());
                    builder.setSecUid(userInfo.getSecUid());
                    String optString = userInfo.getInfo().optString("screen_name");
                    String optString2 = userInfo.getInfo().optString("avatar_url");
                    builder.setScreenName(optString);
                    builder.setAvatarUrl(optString2);
                    // Type 6 looks for an account model whose map key contains the pending key and
                    // copies its nickname and display name. The stored key then becomes that full
                    // model key.
                    if (loginType.intValue() == 6) {
                        Map<String, AccountModel2> accountModels = userInfo.getAccountModels();
                        if (accountModels != null) {
                            for (String str : accountModels.keySet()) {
                                // accountKey is reassigned on each match, so later keys in the
                                // loop are tested against the matched key rather than the original
                                // one. A null accountKey makes contains throw, which is caught
                                // below and leaves the result null.
                                if (str.contains(accountKey)) {
                                    accountKey = str;
                                    AccountModel2 accountModel2 = accountModels.get(str);
                                    if (accountModel2 != null) {
                                        String str2 = accountModel2.displayName;
                                        builder.setNickname(accountModel2.nickname);
                                        builder.setDisplayName(str2);
                                    }
                                }
                            }
                        }
                    } else if (loginType.intValue() == 1) {
                        // Type 1 ignores the pending key and takes the user's own accountKey
                        // field, plus the user's area code.
                        accountKey = userInfo.accountKey;
                        builder.setAreaCode(Integer.valueOf(userInfo.getAreaCode()));
                    } else if (loginType.intValue() == 2 || loginType.intValue() == 3) {
                        // Types 2 and 3 strip a "+<areaCode>" prefix from a key that starts with
                        // "+". For example, area code 1 and key "+1555" give "555". replace
                        // removes every occurrence of that text, not only the leading one.
                        int areaCode = userInfo.getAreaCode();
                        if (!TextUtils.isEmpty(accountKey) && accountKey.startsWith("+")) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("+");
                            sb.append(areaCode);
                            accountKey = accountKey.replace(sb.toString(), "");
                        }
                        builder.setAreaCode(Integer.valueOf(areaCode));
                    }
                }
                // Login type and the possibly rewritten key are set after the branches, so every
                // record carries them whichever branch ran.
                builder.setLoginType(loginType.intValue()).setAccountKey(accountKey);
                saveInfo = builder.build();
            }
        } catch (Exception e) {
            // An exception leaves saveInfo null, and execution still falls through to clear the
            // pending params.
            e.printStackTrace();
        }
        // Because of this reset, a second buildSaveInfo without a fresh setLoginParams returns
        // null.
        loginType = null;
        accountKey = null;
        return saveInfo;
    }

    /**
     * Saves one login record in a background task. It returns without any callback when
     * AccountManager reports saving is off, or when the record's type is 7. A null saveInfo still
     * starts the task and is reported as code -6.
     */
    public static void saveLoginInfo(final SaveInfo saveInfo, final SaveCallback saveCallback) {
        if (PatchProxy.proxy(new Object[]{saveInfo, saveCallback}, null, changeRedirect, true, "34fe196487c53820377a93a784929cb8") != null) {
            return;
        }
        if (!AccountManager.getInstance().isSaveLoginInfo()) {
            return;
        }
        if (saveInfo == null || saveInfo.getType() != 7) {
            new AsyncTask2() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                protected void onPostExecute(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeRedirect, false, "015bdb9c829282f8d51178decf3afc34") == null) {
                        onResult((SaveResult) result);
                    }
                }

                @Override
                protected Object doInBackground() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "5380ddffc7f5006bdeb50ea486596e6c");
                    return proxy != null ? proxy.result : saveLogin();
                }

                protected SaveResult saveLogin() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "5380ddffc7f5006bdeb50ea486596e6c");
                    if (proxy != null) {
                        return (SaveResult) proxy.result;
                    }
                    // A null record is reported as code -6 without touching the database.
                    if (saveInfo == null) {
                        return new SaveResult(-6, "登录数据为空");
                    }
                    // Starts as success. The transaction body changes its fields on failure, which
                    // is why a final object is mutated rather than a variable reassigned.
                    final SaveResult saveResult = new SaveResult(0, null);
                    // Type, account key and time together form the lookup used below to choose
                    // between update and insert.
                    final int type = saveInfo.getType();
                    final String accountKey = saveInfo.getAccountKey();
                    final long time = saveInfo.getTime();
                    SaveDatabase instance = SaveDatabase.getInstance();
                    // The trim, the lookup and the write all run inside one SaveTransaction body.
                    // Its onComplete does nothing.
                    instance.runInTransaction(new SaveTransaction() {
                        public static ChangeQuickRedirect changeRedirect;

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void execute() {
                            if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, "b7e8643af7a55473cf2ea92aeb5c8b77") == null) {
                                int count = instance.getCount();
                                int maxCount = SaveConfig.getMaxCount();
                                // keep the stored entries within the configured limit
                                if (count > maxCount) {
                                    // Removes the surplus oldest entries. With 12 stored and a
                                    // maximum of 10, two are removed and count is then treated as
                                    // 10.
                                    int i = count - maxCount;
                                    for (int i2 = 0; i2 < i; i2++) {
                                        instance.removeOldest();
                                    }
                                    count = maxCount;
                                }
                                // A record with the same type, key and time is updated in place,
                                // so the count does not grow and nothing is evicted. A false from
                                // updateEntity becomes code -1.
                                if (instance.findEntity(type, accountKey, time) != null) {
                                    if (!instance.updateEntity(saveInfo)) {
                                        saveResult.code = -1;
                                        saveResult.message = "数据更新失败或者没有此数据";
                                    }
                                } else if (count == maxCount) {
                                    instance.removeOldest();
                                    if (!instance.insertEntity(saveInfo)) {
                                        saveResult.code = -2;
                                        saveResult.message = "数据插入失败";
                                    }
                                } else if (!instance.insertEntity(saveInfo)) {
                                    saveResult.code = -2;
                                    saveResult.message = "数据插入失败";
                                }
                            }
                        }
                    });
                    return saveResult;
                }

                // With a null callback the result is dropped. Code 0 goes to onSuccess, and any
                // other code goes to onFailure with its message.
                protected void onResult(SaveResult saveResult) {
                    if (PatchProxy.proxy(new Object[]{saveResult}, this, changeRedirect, false, "6a948a82fa5a90e247f74c556e8b4303") == null && saveCallback != null) {
                        if (saveResult.code == 0) {
                            saveCallback.onSuccess();
                        } else {
                            saveCallback.onFailure(saveResult.code, saveResult.message);
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Each list load calls queryEntities with a fixed mode. This method uses mode 1, then int uses
     * 2, string 3, the alternate long 4, all 5, and unfiltered 0. SaveDatabase decides what each
     * mode matches.
     */
    public static void loadEntitiesByLong(long j, SaveListCallback saveListCallback) {
        if (PatchProxy.proxy(new Object[]{new Long(j), saveListCallback}, null, changeRedirect, true, "27b2644189a4041188e09ed7a96434cf") != null) {
            return;
        }
        queryEntities(1, Long.valueOf(j), saveListCallback);
    }

    public static void loadEntitiesByInt(int i, SaveListCallback saveListCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), saveListCallback}, null, changeRedirect, true, "6eee4fdf0878d945ee0e31a1d6393eaa") != null) {
            return;
        }
        queryEntities(2, Integer.valueOf(i), saveListCallback);
    }

    public static void loadEntitiesByString(String str, SaveListCallback saveListCallback) {
        if (PatchProxy.proxy(new Object[]{str, saveListCallback}, null, changeRedirect, true, "9dec1ad1f637258522257ac8e506578f") != null) {
            return;
        }
        queryEntities(3, str, saveListCallback);
    }

    public static void loadEntitiesByLongAlt(long j, SaveListCallback saveListCallback) {
        if (PatchProxy.proxy(new Object[]{new Long(j), saveListCallback}, null, changeRedirect, true, "2c415b077fd724a3f8bcecf28e439109") != null) {
            return;
        }
        queryEntities(4, Long.valueOf(j), saveListCallback);
    }

    /**
     * Mode 5 with a null key.
     */
    public static void loadAllEntities(SaveListCallback saveListCallback) {
        if (PatchProxy.proxy(new Object[]{saveListCallback}, null, changeRedirect, true, "7592324224f24c17d6d14071aa32426d") != null) {
            return;
        }
        queryEntities(5, null, saveListCallback);
    }

    /**
     * Mode 0 with a null key. It differs from loadAllEntities only in the mode number passed on.
     */
    public static void loadAllEntitiesUnfiltered(SaveListCallback saveListCallback) {
        if (PatchProxy.proxy(new Object[]{saveListCallback}, null, changeRedirect, true, "6f77d10d33a6ae458ccb6b350c70e831") != null) {
            return;
        }
        queryEntities(0, null, saveListCallback);
    }

    /**
     * Hands the mode and key unchanged to SaveDatabase.findEntities inside a task and reports the
     * list through the callback.
     */
    private static void queryEntities(final int i, final Object obj, final SaveListCallback saveListCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), obj, saveListCallback}, null, changeRedirect, true, "61dc232f80d2a7409a7ecd8f8dad4b7e") != null) {
            return;
        }
        new AsyncTask2() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            protected void onPostExecute(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeRedirect, false, "92ebac71788de53d4a03da519fa8e997") == null) {
                    // Casts the task result to a List for onResult.
                    onResult((List) result);
                }
            }

            @Override
            protected Object doInBackground() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "c1a25c963cf677a17714405de6b6cf7f");
                return proxy != null ? proxy.result : queryList();
            }

            protected List<SaveInfo> queryList() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "c1a25c963cf677a17714405de6b6cf7f");
                return proxy != null ? (List) proxy.result : SaveDatabase.getInstance().findEntities(i, obj);
            }

            protected void onResult(List<SaveInfo> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeRedirect, false, "f651cb4a44d47e7ee66204bc482b1cb3") == null && saveListCallback != null) {
                    // A null or empty list is reported as failure code -3, so onSuccess is never
                    // called with an empty list.
                    if (list == null || list.size() == 0) {
                        saveListCallback.onFailure(-3, "获取多条数据失败或者没有数据");
                    } else {
                        saveListCallback.onSuccess(list);
                    }
                }
            }
        }.execute();
    }

    /**
     * Single-record loads go through queryEntity, which takes a mode plus up to four optional
     * keys, passing null for unused ones. This method uses mode 1 with no keys.
     */
    public static void loadLatestEntity(SaveEntityCallback saveEntityCallback) {
        if (PatchProxy.proxy(new Object[]{saveEntityCallback}, null, changeRedirect, true, "354e3ac77718b2bcd4801b398cd6a3cd") != null) {
            return;
        }
        queryEntity(1, null, null, null, null, saveEntityCallback);
    }

    public static void loadDefaultEntity(SaveEntityCallback saveEntityCallback) {
        if (PatchProxy.proxy(new Object[]{saveEntityCallback}, null, changeRedirect, true, "1b57baa1c189976862c59274ec92fe66") != null) {
            return;
        }
        // Mode 2 with no keys.
        queryEntity(2, null, null, null, null, saveEntityCallback);
    }

    public static void loadEntityByIntString(int i, String str, SaveEntityCallback saveEntityCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, saveEntityCallback}, null, changeRedirect, true, "0b93e120fe976a4f2d99b74da27ed32d") != null) {
            return;
        }
        // Mode 3 with only the int and string keys. loadEntityByIntStringLong uses the same mode
        // and adds the long as the last key.
        queryEntity(3, null, Integer.valueOf(i), str, null, saveEntityCallback);
    }

    public static void loadEntityByIntStringLong(int i, String str, long j, SaveEntityCallback saveEntityCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, new Long(j), saveEntityCallback}, null, changeRedirect, true, "013573ea98ed38e1df7a5f6e322477e3") != null) {
            return;
        }
        queryEntity(3, null, Integer.valueOf(i), str, Long.valueOf(j), saveEntityCallback);
    }

    public static void loadEntityByIntStringAlt(int i, String str, SaveEntityCallback saveEntityCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, saveEntityCallback}, null, changeRedirect, true, "3c7a9aeb6452dfe931afa820cf8692c7") != null) {
            return;
        }
        // Mode 4 with the int and string keys, the rest null.
        queryEntity(4, null, Integer.valueOf(i), str, null, saveEntityCallback);
    }

    /**
     * Runs findMatchingEntity with the given mode and keys inside a task. In this class the first
     * Long key is always passed as null by the callers.
     */
    private static void queryEntity(final int i, final Long l, final Integer num, final String str, final Long l2, final SaveEntityCallback saveEntityCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), l, num, str, l2, saveEntityCallback}, null, changeRedirect, true, "b7d8e00544e50af17627f9b18935998f") != null) {
            return;
        }
        new AsyncTask2() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            protected void onPostExecute(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeRedirect, false, "93bba69f5cac485407266e0ac60a5c6c") == null) {
                    onResult((SaveInfo) result);
                }
            }

            @Override
            protected Object doInBackground() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "60996f36230ffd5fe68b8fdccfff4397");
                return proxy != null ? proxy.result : loadEntity();
            }

            protected SaveInfo loadEntity() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "60996f36230ffd5fe68b8fdccfff4397");
                return proxy != null ? (SaveInfo) proxy.result : SaveDatabase.getInstance().findMatchingEntity(i, l, num, str, l2);
            }

            protected void onResult(SaveInfo saveInfo) {
                if (PatchProxy.proxy(new Object[]{saveInfo}, this, changeRedirect, false, "a16d42562a7d4b8e0b88cf321cdaaa50") == null && saveEntityCallback != null) {
                    // A null record is reported as failure code -4. Anything else goes to
                    // onSuccess.
                    if (saveInfo == null) {
                        saveEntityCallback.onFailure(-4, "获取数据获取失败或者没有数据");
                    } else {
                        saveEntityCallback.onSuccess(saveInfo);
                    }
                }
            }
        }.execute();
    }

    /**
     * Each removal calls removeEntities with modes 1 to 5. Modes 1 and 2 take no key, 3 a long, 4
     * an int and 5 a string.
     */
    public static void removeAllEntities(SaveResultCallback saveResultCallback) {
        if (PatchProxy.proxy(new Object[]{saveResultCallback}, null, changeRedirect, true, "3da0f2e04ead2ea51221e821e583ee78") != null) {
            return;
        }
        removeEntities(1, null, saveResultCallback);
    }

    public static void removeAllEntitiesAlt(SaveResultCallback saveResultCallback) {
        if (PatchProxy.proxy(new Object[]{saveResultCallback}, null, changeRedirect, true, "7a7ac040fbcf32d4e96553a7d19e5b36") != null) {
            return;
        }
        removeEntities(2, null, saveResultCallback);
    }

    public static void removeByLong(long j, SaveResultCallback saveResultCallback) {
        if (PatchProxy.proxy(new Object[]{new Long(j), saveResultCallback}, null, changeRedirect, true, "ec202a7512913f6bab75345ac58630bf") != null) {
            return;
        }
        removeEntities(3, Long.valueOf(j), saveResultCallback);
    }

    public static void removeByInt(int i, SaveResultCallback saveResultCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), saveResultCallback}, null, changeRedirect, true, "ccbe7435c19a2ebf03ffdd7aa82c509d") != null) {
            return;
        }
        removeEntities(4, Integer.valueOf(i), saveResultCallback);
    }

    public static void removeByString(String str, SaveResultCallback saveResultCallback) {
        if (PatchProxy.proxy(new Object[]{str, saveResultCallback}, null, changeRedirect, true, "881c6c0d5a7fb0d1e87d71e7e677959e") != null) {
            return;
        }
        removeEntities(5, str, saveResultCallback);
    }

    /**
     * Runs deleteEntities with the mode and key inside a task. True becomes code 0 and false
     * becomes code -5 with one fixed message, whatever the cause.
     */
    private static void removeEntities(final int i, final Object obj, final SaveResultCallback saveResultCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), obj, saveResultCallback}, null, changeRedirect, true, "1d6d6e23e6965d91fa131ff5bc327716") != null) {
            return;
        }
        new AsyncTask2() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            protected void onPostExecute(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeRedirect, false, "43120c5bdbc7ad1be962dc6f055cccd2") == null) {
                    onResult((SaveResult) result);
                }
            }

            @Override
            protected Object doInBackground() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "3b11085725de767483138c04a13c1c01");
                return proxy != null ? proxy.result : deleteRecords();
            }

            protected SaveResult deleteRecords() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "3b11085725de767483138c04a13c1c01");
                return proxy != null ? (SaveResult) proxy.result : SaveDatabase.getInstance().deleteEntities(i, obj) ? new SaveResult(0, null) : new SaveResult(-5, "删除数据失败或者没有数据");
            }

            protected void onResult(SaveResult saveResult) {
                // A null callback drops the result. Code 0 goes to onSuccess and any other code to
                // onFailure.
                if (PatchProxy.proxy(new Object[]{saveResult}, this, changeRedirect, false, "66df9875a0816d3ca6be0ef36eec2f12") == null && saveResultCallback != null) {
                    if (saveResult.code == 0) {
                        saveResultCallback.onSuccess();
                    } else {
                        saveResultCallback.onFailure(saveResult.code, saveResult.message);
                    }
                }
            }
        }.execute();
    }

    /**
     * Calls SaveDatabase.updateSecUid(str, str2) in the background. On success it also sets str as
     * the session secUid through AccountSessionHelper. A failed update leaves the session
     * untouched and reports code -1.
     */
    public static void updateSecUid(final Context context, final String str, final String str2, final SaveResultCallback saveResultCallback) {
        if (PatchProxy.proxy(new Object[]{context, str, str2, saveResultCallback}, null, changeRedirect, true, "2359baeaa924541ad7213b20ad27834e") != null) {
            return;
        }
        new AsyncTask2() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            protected void onPostExecute(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeRedirect, false, "ac448bb626bd533480a4ce462c4f399d") == null) {
                    onResult((SaveResult) result);
                }
            }

            @Override
            protected Object doInBackground() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "ddb2b7aad12df487645868f9dd9309d4");
                return proxy != null ? proxy.result : updateSecUidRecord();
            }

            protected SaveResult updateSecUidRecord() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "ddb2b7aad12df487645868f9dd9309d4");
                if (proxy != null) {
                    return (SaveResult) proxy.result;
                }
                boolean updateSecUid = SaveDatabase.getInstance().updateSecUid(str, str2);
                // Logs the boolean outcome under the class tag text before acting on it.
                CommonParams.log("SaveService", "updateSecUid res = " + updateSecUid);
                if (updateSecUid) {
                    // The session value changes only after the database update returns true, so
                    // the two stay in step on failure.
                    AccountSessionHelper.getInstance(context).setSecUid(str);
                    return new SaveResult(0, null);
                }
                return new SaveResult(-1, "数据更新失败或者没有此数据");
            }

            protected void onResult(SaveResult saveResult) {
                if (PatchProxy.proxy(new Object[]{saveResult}, this, changeRedirect, false, "79f4b5b589d712c8853293840fa39c79") == null && saveResultCallback != null) {
                    if (saveResult.code == 0) {
                        saveResultCallback.onSuccess();
                    } else {
                        saveResultCallback.onFailure(saveResult.code, saveResult.message);
                    }
                }
            }
        }.execute();
    }

    /**
     * Outcome of a background operation. Code 0 means success with a null message, and negative
     * codes carry a message. The codes used are -1 for update, -2 for insert, -3 for an empty
     * list, -4 for a missing single record, -5 for delete, and -6 for a null record.
     */
    static class SaveResult {
        public int code;
        public String message;

        SaveResult(int i, String str) {
            this.code = i;
            this.message = str;
        }
    }
}
