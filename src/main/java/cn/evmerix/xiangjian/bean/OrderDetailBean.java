/*
 * Carries one order's details through an Android Parcel. The outer bean holds status ints, role,
 * two mobiles and three nested parts: a DetailBean with money, course, teacher and student fields,
 * a list of HistoryBean entries and a list of TimePlace entries. Each class writes its fields in
 * writeToParcel, and its Parcel constructor reads them back in exactly the same order. The outer
 * bean hands each nested part to that part's own writer and CREATOR. A change on either side of
 * any pair must therefore be mirrored on the other.
 */
package cn.evmerix.xiangjian.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderDetailBean implements Parcelable {
    /**
     * Static ints 0 and 1; being static, they are not part of the parceled state.
     */
    public static int TYPE_CUSTOMER = 0;
    public static int TYPE_TEACHER = 1;
    public DetailBean detail;
    public int order_status;
    public int pay_status;
    public int comment_status;
    public int cancel_status;
    public int role;
    public String teacher_mobile;
    public String broker_mobile;
    public List<HistoryBean> history;
    public int meet_status;
    /**
     * A list of TimePlace objects, unlike DetailBean.time_place, which is a single String; they
     * share a name but are parceled separately.
     */
    public List<TimePlace> time_place;

    /**
     * Order money, course, teacher and student fields; its writeToParcel and Parcel constructor
     * move all 25 fields in one fixed order.
     */
    public static class DetailBean implements Parcelable {
        public int teacher_id;
        public String teacher_realname;
        public float order_cost;
        public float course_cost;
        public float more_people_cost;
        public String course_title;
        public String course_duration;
        public String student_realname;
        public String student_mobile;
        public String teacher_mobile;

        public int people_count;
        public String time_place;
        /**
         * remark, formula and the student strings start empty only in beans built with the no-arg
         * constructor; the Parcel constructor overwrites them, and a null that was written comes
         * back null.
         */
        public String remark = "";
        public String order_sn;
        public long create_timestamp;
        public String payment;
        public String teacher_avatar;
        public String formula = "";

        public int student_id;
        public String student_summary = "";
        public String student_nickname = "";
        public String student_avatar = "";
        public int student_sex;

        public float amount;
        public boolean amount_pay;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A Parcel holds no field names, only values in sequence, so the Parcel constructor must
         * read each type at the same position; one mismatch shifts every later value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.teacher_id);
            dest.writeString(this.teacher_realname);
            dest.writeFloat(this.order_cost);
            dest.writeFloat(this.course_cost);
            dest.writeFloat(this.more_people_cost);
            dest.writeString(this.course_title);
            dest.writeString(this.course_duration);
            dest.writeString(this.student_realname);
            dest.writeString(this.student_mobile);
            dest.writeString(this.teacher_mobile);
            dest.writeInt(this.people_count);
            dest.writeString(this.time_place);
            dest.writeString(this.remark);
            dest.writeString(this.order_sn);
            dest.writeLong(this.create_timestamp);
            dest.writeString(this.payment);
            dest.writeString(this.teacher_avatar);
            dest.writeString(this.formula);
            dest.writeInt(this.student_id);
            dest.writeString(this.student_summary);
            dest.writeString(this.student_nickname);
            dest.writeString(this.student_avatar);
            dest.writeInt(this.student_sex);
            dest.writeFloat(this.amount);
            // true is stored as byte 1 and false as 0, and the reader treats any non-zero byte as
            // true.
            dest.writeByte(this.amount_pay ? (byte) 1 : (byte) 0);
        }

        public DetailBean() {
        }

        /**
         * Mirrors writeToParcel step by step; for example, reading people_count after time_place
         * would misread both and every field after them.
         */
        protected DetailBean(Parcel in) {
            this.teacher_id = in.readInt();
            this.teacher_realname = in.readString();
            this.order_cost = in.readFloat();
            this.course_cost = in.readFloat();
            this.more_people_cost = in.readFloat();
            this.course_title = in.readString();
            this.course_duration = in.readString();
            this.student_realname = in.readString();
            this.student_mobile = in.readString();
            this.teacher_mobile = in.readString();
            this.people_count = in.readInt();
            this.time_place = in.readString();
            this.remark = in.readString();
            this.order_sn = in.readString();
            this.create_timestamp = in.readLong();
            this.payment = in.readString();
            this.teacher_avatar = in.readString();
            this.formula = in.readString();
            this.student_id = in.readInt();
            this.student_summary = in.readString();
            this.student_nickname = in.readString();
            this.student_avatar = in.readString();
            this.student_sex = in.readInt();
            this.amount = in.readFloat();
            this.amount_pay = in.readByte() != 0;
        }

        /**
         * Android looks up a static field with exactly this name to rebuild a DetailBean,
         * including when readParcelable resolves it by class.
         */
        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel source) {
                return new DetailBean(source);
            }

            @Override
            public DetailBean[] newArray(int size) {
                return new DetailBean[size];
            }
        };
    }

    /**
     * One history entry with a type code, two text fields, two long timestamps and a place string,
     * parceled as six fields in declaration order.
     */
    public static class HistoryBean implements Parcelable {
        public int type;
        public String title;
        public String desc;
        public long timestamp;
        public long meet_timestamp;
        public String meet_place;

        public HistoryBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeString(this.title);
            dest.writeString(this.desc);
            dest.writeLong(this.timestamp);
            dest.writeLong(this.meet_timestamp);
            dest.writeString(this.meet_place);
        }

        protected HistoryBean(Parcel in) {
            this.type = in.readInt();
            this.title = in.readString();
            this.desc = in.readString();
            this.timestamp = in.readLong();
            this.meet_timestamp = in.readLong();
            this.meet_place = in.readString();
        }

        public static final Creator<HistoryBean> CREATOR = new Creator<HistoryBean>() {
            @Override
            public HistoryBean createFromParcel(Parcel source) {
                return new HistoryBean(source);
            }

            @Override
            public HistoryBean[] newArray(int size) {
                return new HistoryBean[size];
            }
        };
    }

    /**
     * Returns 0 because none of these classes writes file descriptors into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores DetailBean's class name before its data, and a null detail is
        // written as a null marker, so it reads back as null.
        dest.writeParcelable(this.detail, flags);
        dest.writeInt(this.order_status);
        // meet_status goes second, not at its declared place after history, and the constructor
        // also reads it second; if the reader took it third, a parcel with order_status 2,
        // meet_status 1, pay_status 0 would yield meet_status 0 and pay_status 1.
        dest.writeInt(this.meet_status);
        dest.writeInt(this.pay_status);
        dest.writeInt(this.comment_status);
        dest.writeInt(this.cancel_status);
        dest.writeInt(this.role);
        dest.writeString(this.teacher_mobile);
        dest.writeString(this.broker_mobile);
        // writeTypedList writes the list size, or -1 for a null list, then each element through
        // its own writeToParcel; the matching createTypedArrayList returns null for -1.
        dest.writeTypedList(this.history);
        dest.writeTypedList(this.time_place);
    }

    public OrderDetailBean() {
    }

    protected OrderDetailBean(Parcel in) {
        // DetailBean's class loader is passed so the class name written by writeParcelable
        // resolves to DetailBean and its CREATOR.
        this.detail = in.readParcelable(DetailBean.class.getClassLoader());
        this.order_status = in.readInt();
        this.meet_status = in.readInt();
        this.pay_status = in.readInt();
        this.comment_status = in.readInt();
        this.cancel_status = in.readInt();
        this.role = in.readInt();
        this.teacher_mobile = in.readString();
        this.broker_mobile = in.readString();
        // Both lists are read in the order they were written; an empty list comes back as an empty
        // ArrayList and a null list as null.
        this.history = in.createTypedArrayList(HistoryBean.CREATOR);
        this.time_place = in.createTypedArrayList(TimePlace.CREATOR);
    }

    public static final Parcelable.Creator<OrderDetailBean> CREATOR = new Parcelable.Creator<OrderDetailBean>() {
        @Override
        public OrderDetailBean createFromParcel(Parcel source) {
            return new OrderDetailBean(source);
        }

        @Override
        public OrderDetailBean[] newArray(int size) {
            return new OrderDetailBean[size];
        }
    };

    /**
     * One time and place pair, with the time as a long and an optional id.
     */
    public static class TimePlace implements Parcelable {
        /**
         * A boxed Integer so the id can be absent; writeValue and readValue keep null as null,
         * which writeInt could not.
         */
        public Integer time_place_id;
        public long time;
        public String place;

        public TimePlace() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.time_place_id);
            dest.writeLong(this.time);
            dest.writeString(this.place);
        }

        protected TimePlace(Parcel in) {
            // readValue returns Object, so the cast is needed; a written null comes back null, and
            // a written Integer comes back as the same number.
            this.time_place_id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.time = in.readLong();
            this.place = in.readString();
        }

        public static final Parcelable.Creator<TimePlace> CREATOR = new Parcelable.Creator<TimePlace>() {
            @Override
            public TimePlace createFromParcel(Parcel source) {
                return new TimePlace(source);
            }

            @Override
            public TimePlace[] newArray(int size) {
                return new TimePlace[size];
            }
        };
    }
}
