/*
 * Course row with an id, text fields, cost and duration kept as strings, and a tag list, made
 * Parcelable. writeToParcel and the Parcel constructor move seven fields in the same order; the
 * two boolean flags exist only in memory.
 */
package cn.evmerix.xiangjian.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseListBean implements Parcelable {
    public int id;
    public String title;
    public String description;
    public String cost;
    public String duration;
    public String tags_title;
    public List<String> tags;

    /**
     * Neither flag is written by writeToParcel, so a copy rebuilt from a Parcel always has both
     * set to false.
     */
    public boolean isNewChangeInReject;
    public boolean isNewChangeInCheck;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.cost);
        dest.writeString(this.duration);
        dest.writeString(this.tags_title);
        // A null tags list is written as a length of -1, which createStringArrayList turns back
        // into null rather than an empty list.
        dest.writeStringList(this.tags);
    }

    public CourseListBean() {
    }

    protected CourseListBean(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.cost = in.readString();
        this.duration = in.readString();
        this.tags_title = in.readString();
        this.tags = in.createStringArrayList();
    }

    public static final Parcelable.Creator<CourseListBean> CREATOR = new Parcelable.Creator<CourseListBean>() {
        @Override
        public CourseListBean createFromParcel(Parcel source) {
            return new CourseListBean(source);
        }

        @Override
        public CourseListBean[] newArray(int size) {
            return new CourseListBean[size];
        }
    };
}
