/*
 * Carries a topic and its picture entries through an Android Parcel. Each of the three Parcelable
 * types writes its fields in writeToParcel and reads them back in the same order in its Parcel
 * constructor, and Android rebuilds instances through each static CREATOR. A TopicBean holds
 * BigPicListBean entries, and each entry holds one WxShareBean, so marshalling a topic recurses
 * down to the share data.
 */
package cn.evmerix.xiangjian.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopicBean implements Parcelable {

    public int topic_id;
    public String title;
    public String image;
    /**
     * Written with writeTypedList and read with createTypedArrayList, so elements carry no class
     * name and a null list comes back as null.
     */
    public List<BigPicListBean> big_pic_list;

    public TopicBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads topic_id, title, image and the list in exactly this order,
        // so any change here must be mirrored there or later values land in the wrong fields.
        dest.writeInt(this.topic_id);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeTypedList(this.big_pic_list);
    }

    protected TopicBean(Parcel in) {
        this.topic_id = in.readInt();
        this.title = in.readString();
        this.image = in.readString();
        // Takes BigPicListBean.CREATOR to rebuild each element, which pairs with writeTypedList
        // above.
        this.big_pic_list = in.createTypedArrayList(BigPicListBean.CREATOR);
    }

    /**
     * Android looks up this static field to rebuild a TopicBean from a parcel or to allocate an
     * array of them.
     */
    public static final Parcelable.Creator<TopicBean> CREATOR = new Parcelable.Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel source) {
            return new TopicBean(source);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }

        ;
    };

    public static class BigPicListBean implements Parcelable {

        public int teacher_id;
        public String big_pic;
        public String title;
        public String honor;
        public String realname;
        public WxShareBean wx_share;

        public BigPicListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // wx_share goes first through writeParcelable, which also records its class name and
            // allows null; the constructor below reads it first too.
            dest.writeParcelable(this.wx_share, 0);
            dest.writeInt(this.teacher_id);
            dest.writeString(this.honor);
            dest.writeString(this.big_pic);
            dest.writeString(this.title);
            dest.writeString(this.realname);
        }

        protected BigPicListBean(Parcel in) {
            // WxShareBean's class loader lets readParcelable resolve the class name that
            // writeParcelable stored.
            this.wx_share = in.readParcelable(WxShareBean.class.getClassLoader());
            this.teacher_id = in.readInt();
            this.honor = in.readString();
            this.big_pic = in.readString();
            this.title = in.readString();
            this.realname = in.readString();
        }

        public static final Parcelable.Creator<BigPicListBean> CREATOR = new Parcelable.Creator<BigPicListBean>() {
            @Override
            public BigPicListBean createFromParcel(Parcel source) {
                return new BigPicListBean(source);
            }

            @Override
            public BigPicListBean[] newArray(int size) {
                return new BigPicListBean[size];
            }
        };
    }

    public static class WxShareBean implements Parcelable {

        public String title;
        public String desc;
        public String info;
        public String link;
        public String icon;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order the Parcel constructor reads: title, desc, info, link, icon.
            dest.writeString(this.title);
            dest.writeString(this.desc);
            dest.writeString(this.info);
            dest.writeString(this.link);
            dest.writeString(this.icon);
        }

        public WxShareBean() {
        }

        protected WxShareBean(Parcel in) {
            this.title = in.readString();
            this.desc = in.readString();
            this.info = in.readString();
            this.link = in.readString();
            this.icon = in.readString();
        }

        public static final Parcelable.Creator<WxShareBean> CREATOR = new Parcelable.Creator<WxShareBean>() {
            @Override
            public WxShareBean createFromParcel(Parcel source) {
                return new WxShareBean(source);
            }

            @Override
            public WxShareBean[] newArray(int size) {
                return new WxShareBean[size];
            }
        };
    }
}
