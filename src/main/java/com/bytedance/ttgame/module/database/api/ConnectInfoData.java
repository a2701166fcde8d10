/*
 * Holds one connected account as parsed from JSON by its serialized names. Connections compare by
 * type and nickname only, so two entries that differ just in puid or avatar are equal and hash
 * alike.
 */
package com.bytedance.ttgame.module.database.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * One third-party account connected to a user: its type and nickname.
 */
public class ConnectInfoData implements Serializable, Cloneable {
    public static final long serialVersionUID = 1L;

    @SerializedName("puid")
    public long puid;

    @SerializedName("user_type")
    public int user_type;

    @SerializedName("avatar_url")
    public String avatar_url;

    @NeedEncryption
    @SerializedName("nickname")
    public String nickname;

    @Override
    public ConnectInfoData clone() {
        // The class implements Cloneable, so super.clone cannot throw here; the copy is shallow
        // and shares the field references.
        try {
            return (ConnectInfoData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConnectInfoData)) return false;
        ConnectInfoData that = (ConnectInfoData) o;
        return user_type == that.user_type && Objects.equals(nickname, that.nickname);
    }

    @Override
    public int hashCode() {
        return Objects.hash(user_type, nickname);
    }
}
