package cn.quaverex.mall.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push message: text to speak (tts), its type (0 opens the message screen) and the notification
 * title and content. Keys missing from the pushed JSON stay "".
 */
public class PushMsg implements Parcelable {
    String tts = "";
    int type;
    String title = "";
    String content = "";

    public PushMsg() {
    }

    /**
     * Reads in the same order writeToParcel writes (tts, type, title, content); changing one order
     * without the other swaps fields.
     */
    protected PushMsg(Parcel in) {
        tts = in.readString();
        type = in.readInt();
        title = in.readString();
        content = in.readString();
    }

    /**
     * Parcelable needs CREATOR to rebuild the message, for example from the intent extra
     * SplashActivity passes on.
     */
    public static final Creator<PushMsg> CREATOR = new Creator<PushMsg>() {
        @Override
        public PushMsg createFromParcel(Parcel in) {
            return new PushMsg(in);
        }

        @Override
        public PushMsg[] newArray(int size) {
            return new PushMsg[size];
        }
    };

    public String getTts() {
        return tts;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order matched with the Parcel constructor.
        dest.writeString(tts);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
    }
}
