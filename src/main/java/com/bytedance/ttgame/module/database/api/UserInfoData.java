/*
 * Holds one signed-in account record that Room stores in the user_info table and Gson reads from
 * and writes to JSON, with a deep clone and a value comparison built on top. Annotations carry the
 * mapping: @ColumnInfo and @SerializedName rename the column and the JSON key, and a field without
 * one of them uses its Java field name there. clone copies every field and then rebuilds
 * connect_infos from cloned entries, so a copy can change its connection list without touching the
 * source. hashCode reads only userId, which equals also checks, so equal records always hash
 * alike.
 */
package com.bytedance.ttgame.module.database.api;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.bytedance.ttgame.library.luffy.db.PrimaryKeyName;
import com.bytedance.ttgame.library.luffy.db.TableName;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "user_info")
@TableName("user_info")
@NeedEncryption
public class UserInfoData implements Serializable, Cloneable {
  /**
   * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
   * to deserialize with InvalidClassException.
   */
  public static final long serialVersionUID = -2338496156989908732L;

  /**
   * Room primary key, so user_info holds at most one row per userId; it is also the only input to
   * hashCode.
   */
  @PrimaryKeyName
  @SerializedName("user_id")
  @PrimaryKey
  @ColumnInfo(name = "user_id")
  public long userId;

  @NeedEncryption
  @SerializedName("nickname")
  public String nickname;

  @NeedEncryption
  @SerializedName("avatar_url")
  @ColumnInfo(name = "avatar_url")
  public String avatarUrl;

  @NeedEncryption
  @SerializedName("token")
  public String token;

  /**
   * Deprecated, do not use this.
   */
  @Deprecated
  @SerializedName("is_verified")
  @ColumnInfo(name = "is_verified")
  public boolean isVerified;

  @SerializedName("user_type")
  @ColumnInfo(name = "user_type")
  public int userType;

  @SerializedName("is_pay")
  @ColumnInfo(name = "is_pay")
  public boolean isPay;

  @SerializedName("is_bound")
  @ColumnInfo(name = "is_bound")
  public boolean isBound;

  @SerializedName("login_time")
  @ColumnInfo(name = "login_time")
  public long loginTime;

  @SerializedName("has_pwd")
  @ColumnInfo(name = "has_pwd")
  public boolean hasPwd;

  @SerializedName("mobile")
  public String mobile;

  @SerializedName("sdk_open_id")
  @ColumnInfo(name = "sdk_open_id")
  public String sdkOpenId;

  @NeedEncryption
  @ColumnInfo(name = "tt_user_id")
  public long ttUserId;

  @NeedEncryption
  public String email;

  @NeedEncryption
  @ColumnInfo(name = "aweme_name")
  public String awemeName;

  @NeedEncryption
  @ColumnInfo(name = "toutiao_name")
  public String toutiaoName;

  /**
   * Starts true. Gson builds the object through the implicit no-argument constructor, so a payload
   * without this key leaves it true rather than false; isAwemeNew and isToutiaoNew behave the same
   * way.
   */
  @ColumnInfo(name = "can_bind_visitor")
  public boolean canBindVisitor = true;

  @ColumnInfo(name = "login_way")
  public int loginWay;

  /**
   * equals treats null and an empty list here as the same value, and clone gives each copy its own
   * list of cloned entries.
   */
  @NeedEncryption
  @SerializedName("connect_infos")
  public List<ConnectInfoData> connect_infos;

  @NeedEncryption
  @ColumnInfo(name = "aweme_sec_platform_uid")
  public String awemeSecPlatformUid;

  @SerializedName("client_uuid")
  @NeedEncryption
  public String uuid;

  @SerializedName("conflict_user_id")
  @ColumnInfo(name = "conflict_user_id")
  public long conflictUserId;

  @ColumnInfo(name = "is_sc_login")
  public int isScLogin;

  @SerializedName("is_cloud_game_login")
  @ColumnInfo(name = "is_cloud_game_login")
  public int isZennoRioLogin;

  @SerializedName("account_code")
  @ColumnInfo(name = "account_code")
  public String accountCode;

  @SerializedName("need_parent_verify")
  @Deprecated
  @ColumnInfo(name = "need_parent_verify")
  public boolean needParentVerify;

  /**
   * Starts false and is part of equals, so two records that differ only in this flag are unequal.
   */
  @EncryptionMark
  @SerializedName("encrypted")
  public boolean encrypted = false;

  @NeedEncryption
  @SerializedName("huoshan_name")
  @ColumnInfo(name = "huoshan_name")
  public String huoshanName;

  @NeedEncryption
  @SerializedName("xigua_name")
  @ColumnInfo(name = "xigua_name")
  public String xiguaName;

  @SerializedName("multi_bind_status")
  @ColumnInfo(name = "multi_bind_status")
  public boolean multiBindStatus;

  @SerializedName("cancel_logoff")
  @ColumnInfo(name = "cancel_logoff")
  public boolean cancelLogoff = false;

  @ColumnInfo(name = "aweme_is_new")
  public boolean isAwemeNew = true;

  @ColumnInfo(name = "toutiao_is_new")
  public boolean isToutiaoNew = true;


  @NeedEncryption
  @SerializedName("taptap_name")
  @ColumnInfo(name = "taptap_name")
  public String taptapName;

  /**
   * Prints most fields, wrapping each string in single quotes; a null string prints as 'null', and
   * connect_infos prints through the list's own toString.
   */
  @Override
  public String toString() {
    return "UserInfoData{" +
            "userId=" + userId +
            ", nickname='" + nickname + '\'' +
            ", avatarUrl='" + avatarUrl + '\'' +
            ", token='" + token + '\'' +
            ", isVerified=" + isVerified +
            ", userType=" + userType +
            ", isPay=" + isPay +
            ", isBound=" + isBound +
            ", loginTime=" + loginTime +
            ", hasPwd=" + hasPwd +
            ", mobile='" + mobile + '\'' +
            ", sdkOpenId='" + sdkOpenId + '\'' +
            ", ttUserId=" + ttUserId +
            ", email='" + email + '\'' +
            ", awemeName='" + awemeName + '\'' +
            ", toutiaoName='" + toutiaoName + '\'' +
            ", canBindVisitor=" + canBindVisitor +
            ", loginWay=" + loginWay +
            ", connect_infos=" + connect_infos +
            ", awemeSecPlatformUid='" + awemeSecPlatformUid + '\'' +
            ", uuid='" + uuid + '\'' +
            ", multiBindStatus=" + multiBindStatus +
            ", conflictUserId=" + conflictUserId +
            ", isScLogin=" + isScLogin +
            ", accountCode='" + accountCode + '\'' +
            ", encrypted=" + encrypted +
            ", taptapName='" + taptapName + '\'' +
            ", cancelLogoff=" + cancelLogoff +
            ", isAwemeNew=" + isAwemeNew +
            ", isToutiaoNew=" + isToutiaoNew +
            ", needParentVerify=" + needParentVerify +
            '}';
  }

  @Override
  public UserInfoData clone() {
    try {
      // super.clone copies every field by value, so at this point the copy still shares the
      // source's connect_infos list.
      UserInfoData cloneData = (UserInfoData) super.clone();
      List<ConnectInfoData> copyConInfos = new ArrayList<>();
      // A null list stays null, not empty; an empty list becomes a new empty list; a null entry
      // makes info.clone() throw NullPointerException, which the catch rethrows unchanged.
      if (this.connect_infos != null) {
        for (ConnectInfoData info : this.connect_infos) {
          copyConInfos.add(info.clone());
        }
      } else {
        copyConInfos = null;
      }
      cloneData.connect_infos = copyConInfos;
      return cloneData;

    } catch (Throwable e) {
      // sneakyThrow never returns normally; writing throw in front only lets the method compile
      // without a return after the catch.
      throw sneakyThrow(e);
    }
  }

  /**
   * isZennoRioLogin, isScLogin's neighbours aside, is not part of this comparison; the deprecated
   * isVerified and needParentVerify still are.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    UserInfoData that = (UserInfoData) o;
    // Primitive fields are checked first, and any mismatch returns false before any string is
    // compared.
    if (that.userId != userId || that.isVerified != isVerified || that.userType != userType || that.isPay != isPay | !that.multiBindStatus == multiBindStatus ||
            that.isBound != isBound || that.loginTime != loginTime || that.hasPwd != hasPwd || that.ttUserId != ttUserId || that.canBindVisitor != canBindVisitor ||
            that.loginWay != loginWay || that.conflictUserId != conflictUserId || that.isScLogin != isScLogin || that.encrypted != encrypted ||
            that.cancelLogoff != cancelLogoff || that.isAwemeNew != isAwemeNew || that.isToutiaoNew != isToutiaoNew
            ||that.needParentVerify != needParentVerify
    ) return false;
    // TextUtils.equals counts two nulls as equal but null and "" as different; connect_infos goes
    // through isListEquals instead.
    return TextUtils.equals(nickname, that.nickname) &&
            TextUtils.equals(avatarUrl, that.avatarUrl) && TextUtils.equals(token, that.token)
            && TextUtils.equals(mobile, that.mobile) && TextUtils.equals(sdkOpenId, that.sdkOpenId)
            && TextUtils.equals(email, that.email) && TextUtils.equals(awemeName, that.awemeName)
            && TextUtils.equals(toutiaoName, that.toutiaoName) && isListEquals(connect_infos, that.connect_infos) &&
            TextUtils.equals(awemeSecPlatformUid, that.awemeSecPlatformUid) && TextUtils.equals(uuid, that.uuid)
            && TextUtils.equals(accountCode, that.accountCode)
            && TextUtils.equals(huoshanName, that.huoshanName) && TextUtils.equals(xiguaName, that.xiguaName)
            && TextUtils.equals(taptapName, that.taptapName);
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit id into an int by XOR of its high and low halves, as Long.hashCode does;
    // for userId 0x100000002 the halves 1 and 2 give 3.
    return (int) (userId ^ (userId >>> 32));
  }

  private boolean isListEquals(List<ConnectInfoData> list1, List<ConnectInfoData> list2) {
    // Null and empty count as the same: null against [] and [] against null both return true.
    if ((list1 == null || list1.size() == 0) && (list2 == null || list2.size() == 0)) {
      return true;
    } else {
      // Otherwise list1 must be non-null and List.equals must hold, which compares sizes and then
      // each pair of entries in order with ConnectInfoData.equals; null against [a] and [a]
      // against null both return false.
      return list1 != null && list1.equals(list2);
    }
  }

  // Rethrows the original throwable without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    // The cast to T is erased at runtime, so the throwable leaves untouched even when it is a
    // checked exception the caller does not declare.
    throw (T) throwable;
  }
}
