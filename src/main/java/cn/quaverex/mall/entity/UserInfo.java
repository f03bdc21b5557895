package cn.quaverex.mall.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The logged-in merchant, kept as the single row of the Room table "user". memberId and token
 * start empty, so a fresh object means "logged out" and still gives a header value.
 */
@Entity(tableName = "user")
public class UserInfo {
    /**
     * Room needs a non-null primary key; the "" default keeps a fresh object insertable.
     */
    @PrimaryKey
    @NonNull
    String memberId = "";
    String token = "";
    String title;
    String telephone;
    String headSrc;
    /**
     * Defaults to 0 until it is set.
     */
    int merchantType;

    @NonNull
    public String getMemberId() {
        return memberId;
    }

    /**
     * Room maps each field to a column of "user", so renaming a field changes the table.
     */
    public void setMemberId(@NonNull String memberId) {
        this.memberId = memberId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getHeadSrc() {
        return headSrc;
    }

    public void setHeadSrc(String headSrc) {
        this.headSrc = headSrc;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }
}
