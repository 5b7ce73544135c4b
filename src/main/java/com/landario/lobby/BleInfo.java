/*
 * Carries one registered lobby key, as its dong, ho, lobby, pw and ekey strings, between Android
 * components as a Parcelable; writeToParcel and the Parcel constructor handle the five fields in
 * one fixed order.
 */
package com.landario.lobby;

import android.os.Parcel;
import android.os.Parcelable;

public final class BleInfo implements Parcelable {

    public String dong;
    public String ho;
    public String lobby;
    public String pw;
    public String ekey;

    /**
     * Starts every field as an empty string, never null.
     */
    public BleInfo() {
        dong = "";
        ho = "";
        lobby = "";
        pw = "";
        ekey = "";
    }

    public BleInfo(String dong, String ho, String lobby, String pw, String ekey) {
        this.dong = dong;
        this.ho = ho;
        this.lobby = lobby;
        this.pw = pw;
        this.ekey = ekey;
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts each value
     * into the wrong field.
     */
    public BleInfo(Parcel parcel) {
        dong = parcel.readString();
        ho = parcel.readString();
        lobby = parcel.readString();
        pw = parcel.readString();
        ekey = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dong);
        dest.writeString(ho);
        dest.writeString(lobby);
        dest.writeString(pw);
        dest.writeString(ekey);
    }

    /**
     * Required by Parcelable so Android can rebuild a BleInfo, or an array of them, from a Parcel.
     */
    public static final Parcelable.Creator<BleInfo> CREATOR = new Parcelable.Creator<BleInfo>() {
        @Override
        public BleInfo createFromParcel(Parcel in) {
            return new BleInfo(in);
        }

        @Override
        public BleInfo[] newArray(int size) {
            return new BleInfo[size];
        }
    };

    @Override
    public String toString() {
        return "BleInfo is\ndong=" + dong + "\nho=" + ho + "\nlobby=" + lobby + "\npw=" + pw + "\nekey=" + ekey + "\n";
    }
}
