package com.bytedance.push;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One push message: its id, what the notification shows and opens, the message's extra payload (p)
 * and the raw message as it arrived (m).
 */
public class PushBody implements Parcelable {
    public long id;
    public String title;
    public String text;
    public String openUrl;
    public String imageUrl;
    /** True: deliver to the app without showing anything. */
    public boolean passThrough;
    /** The message's extra payload (its "extra" object, else empty). */
    public JSONObject p;
    /** The raw message JSON. */
    public String m;
    /** The message's post-back string, handed back when the notification is clicked. */
    public String A;

    public PushBody() {
        p = new JSONObject();
    }

    /** Reads a message ({"id","title","text","open_url","image_url","pass_through","extra","post_back"}). */
    public PushBody(JSONObject json) {
        id = json.optLong("id");
        title = json.optString("title");
        text = json.optString("text");
        openUrl = json.optString("open_url");
        imageUrl = json.optString("image_url");
        passThrough = json.optInt("pass_through") > 0;
        JSONObject extra = json.optJSONObject("extra");
        p = extra != null ? extra : new JSONObject();
        m = json.toString();
        A = json.optString("post_back");
    }

    protected PushBody(Parcel in) {
        this(parse(in.readString()));
    }

    private static JSONObject parse(String raw) {
        try {
            return new JSONObject(raw);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(m);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushBody> CREATOR = new Creator<PushBody>() {
        @Override
        public PushBody createFromParcel(Parcel in) {
            return new PushBody(in);
        }

        @Override
        public PushBody[] newArray(int size) {
            return new PushBody[size];
        }
    };

    @Override
    public String toString() {
        return "PushBody{id=" + id + ", title=" + title + ", passThrough=" + passThrough + "}";
    }
}
