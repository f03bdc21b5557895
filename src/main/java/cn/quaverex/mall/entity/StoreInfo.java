/*
 * Carries one store record (merchant id, image strings, contact, category, area and coordinates)
 * and lets Android pass it between components as a Parcelable. writeToParcel flattens the fields
 * into a Parcel in one fixed sequence, and CREATOR rebuilds an instance through the protected
 * constructor, which reads them back in that same sequence. The remaining methods are plain
 * getters and setters with no validation.
 */
package cn.quaverex.mall.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreInfo implements Parcelable {

    /**
     * Fields are package-private, so other classes in this package can read or write them without
     * the accessors.
     */
    long merchantId;
    String logo;
    String businessLicense;
    String doorLogo;
    String title;
    String manager;
    String categoryDisplay;
    String keyword;
    String excellentRate;
    String areaDisplay;
    String address;
    String telephone;
    boolean parking;
    String remark;
    String storeQr;
    String summary;
    String categoryNo;
    String areaId;
    double longitude;
    double latitude;

    /**
     * Parcel data carries no field names, so this must read the same types in the same order that
     * writeToParcel writes; adding, removing or reordering a field on only one side shifts every
     * later value and misreads it.
     */
    protected StoreInfo(Parcel in) {
        merchantId = in.readLong();
        logo = in.readString();
        businessLicense = in.readString();
        doorLogo = in.readString();
        title = in.readString();
        manager = in.readString();
        categoryDisplay = in.readString();
        keyword = in.readString();
        excellentRate = in.readString();
        areaDisplay = in.readString();
        address = in.readString();
        telephone = in.readString();
        // The boolean arrives as one byte: any nonzero value gives true, matching the 1 or 0
        // written in writeToParcel.
        parking = in.readByte() != 0;
        remark = in.readString();
        storeQr = in.readString();
        summary = in.readString();
        categoryNo = in.readString();
        areaId = in.readString();
        // Longitude comes before latitude here and in writeToParcel; swapping the order on only
        // one side would silently exchange the two coordinates.
        longitude = in.readDouble();
        latitude = in.readDouble();
    }

    /**
     * Android locates this static field by name when unmarshalling, so it must stay public static
     * final and keep the name CREATOR.
     */
    public static final Creator<StoreInfo> CREATOR = new Creator<StoreInfo>() {
        @Override
        public StoreInfo createFromParcel(Parcel in) {
            return new StoreInfo(in);
        }

        @Override
        public StoreInfo[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, for the framework
            // to fill when reading a typed array.
            return new StoreInfo[size];
        }
    };

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getDoorLogo() {
        return doorLogo;
    }

    public void setDoorLogo(String doorLogo) {
        this.doorLogo = doorLogo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getCategoryDisplay() {
        return categoryDisplay;
    }

    public void setCategoryDisplay(String categoryDisplay) {
        this.categoryDisplay = categoryDisplay;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getExcellentRate() {
        return excellentRate;
    }

    public void setExcellentRate(String excellentRate) {
        this.excellentRate = excellentRate;
    }

    public String getAreaDisplay() {
        return areaDisplay;
    }

    public void setAreaDisplay(String areaDisplay) {
        this.areaDisplay = areaDisplay;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public boolean isParking() {
        return parking;
    }

    public void setParking(boolean parking) {
        this.parking = parking;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStoreQr() {
        return storeQr;
    }

    public void setStoreQr(String storeQr) {
        this.storeQr = storeQr;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(String categoryNo) {
        this.categoryNo = categoryNo;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is what this bitmask would report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the layout the Parcel constructor reads back: merchantId as a long
        // first, then the strings and the parking byte, with the two doubles last.
        dest.writeLong(merchantId);
        dest.writeString(logo);
        dest.writeString(businessLicense);
        dest.writeString(doorLogo);
        dest.writeString(title);
        dest.writeString(manager);
        dest.writeString(categoryDisplay);
        dest.writeString(keyword);
        dest.writeString(excellentRate);
        dest.writeString(areaDisplay);
        dest.writeString(address);
        dest.writeString(telephone);
        // Parking is stored as a single byte, 1 for true and 0 for false, which the constructor
        // turns back into a boolean.
        dest.writeByte((byte) (parking ? 1 : 0));
        dest.writeString(remark);
        dest.writeString(storeQr);
        dest.writeString(summary);
        dest.writeString(categoryNo);
        dest.writeString(areaId);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
    }
}
