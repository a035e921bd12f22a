/*
 * Wraps a lottery draw result, the prize won plus a count, so it can be passed between Android
 * components as a Parcelable. Each class writes its fields in a fixed order. Its protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The outer class writes
 * the nested prize with writeParcelable.
 */
package com.seldeno.picent.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LotteryResultEntity implements Parcelable {
    private LotteryEntity lottery;
    /**
     * Separate from LotteryEntity's own userAmount. The two are parcelled and set independently.
     */
    private int userAmount;

    /**
     * Reads userAmount, then lottery, which is the order writeToParcel writes them. Swapping
     * either side would misread the parcel.
     */
    protected LotteryResultEntity(Parcel in) {
        userAmount = in.readInt();
        // The prize's class loader is passed so the parcel can locate LotteryEntity.CREATOR. A
        // null prize written as null is read back as null.
        lottery = in.readParcelable(LotteryEntity.class.getClassLoader());
    }

    public LotteryEntity getLottery() {
        return lottery;
    }

    public int getUserAmount() {
        return userAmount;
    }

    public void setLottery(LotteryEntity lotery) {
        this.lottery = lotery;
    }

    public void setUserAmount(int userAmount) {
        this.userAmount = userAmount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userAmount);
        dest.writeParcelable(lottery, flags);
    }

    @Override
    public int describeContents() {
        // Zero because neither class parcels file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances. newArray only
     * allocates a null-filled array.
     */
    public static final Creator<LotteryResultEntity> CREATOR = new Creator<LotteryResultEntity>() {
        @Override
        public LotteryResultEntity createFromParcel(Parcel in) {
            return new LotteryResultEntity(in);
        }

        @Override
        public LotteryResultEntity[] newArray(int size) {
            return new LotteryResultEntity[size];
        }
    };


    public static class LotteryEntity implements Parcelable {
        private String prizeUrl;       // String 否 中奖动图连接
        private int prizeId;        // int 是 中间礼品id与转盘对应
        private String prizeName;     // 是 中奖礼品名称
        private String prizeType;       // 是 礼品类型
        private int userAmount;         // 次数。


        /**
         * Reads five values in the order writeToParcel writes them. A new field must be added at
         * the same position in both methods.
         */
        protected LotteryEntity(Parcel in) {
            prizeUrl = in.readString();
            prizeId = in.readInt();
            prizeName = in.readString();
            prizeType = in.readString();
            userAmount = in.readInt();
        }

        public int getPrizeId() {
            return prizeId;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public String getPrizeUrl() {
            return prizeUrl;
        }

        public int getUserAmount() {
            return userAmount;
        }

        public void setPrizeId(int prizeId) {
            this.prizeId = prizeId;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }

        public void setPrizeUrl(String prizeUrl) {
            this.prizeUrl = prizeUrl;
        }

        public void setUserAmount(int userAmount) {
            this.userAmount = userAmount;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(prizeUrl);
            dest.writeInt(prizeId);
            dest.writeString(prizeName);
            dest.writeString(prizeType);
            dest.writeInt(userAmount);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<LotteryEntity> CREATOR = new Creator<LotteryEntity>() {
            @Override
            public LotteryEntity createFromParcel(Parcel in) {
                return new LotteryEntity(in);
            }

            @Override
            public LotteryEntity[] newArray(int size) {
                return new LotteryEntity[size];
            }
        };
    }
}
