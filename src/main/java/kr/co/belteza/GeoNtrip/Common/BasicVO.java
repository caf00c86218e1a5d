/*
 * Generic value object holding 28 string slots, three booleans, three doubles and a last-modified
 * date, passed between Android components as a Parcelable and ordered by its date. Only the 28
 * strings cross a parcel: writeToParcel writes DATA_1 to DATA_28 in order, and the Parcel
 * constructor, called by CREATOR, reads them back in the same order. The booleans, doubles and
 * date are not written, so a rebuilt object holds false, 0.0 and null in them. compareTo sorts
 * newest first and needs a date on both objects.
 */
package kr.co.belteza.GeoNtrip.Common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 기본 VO
 *
 */
public class BasicVO implements Parcelable, Comparable<BasicVO> {
	/**
	 * Flags start false and are changed through setBOOl_1, setBOOL_2 and setBOOL_3; BOOL_1 is read
	 * back through getBOOL_1.
	 */
	private boolean BOOL_1=false;
	private boolean BOOL_2=false;
	private boolean BOOL_3=false;
	private double double_1;
	private double double_2;
	private double double_3;
	/**
	 * String slots start as empty strings rather than null, so getters on a new object return
	 * empty text; after unparcelling they hold whatever readString returned, which is null where
	 * null was written.
	 */
	private String DATA_1 = "";
	private String DATA_2 = "";
	private String DATA_3 = "";
	private String DATA_4 = "";
	private String DATA_5 = "";
	private String DATA_6 = "";
	private String DATA_7 = "";
	private String DATA_8 = "";
	private String DATA_9 = "";
	private String DATA_10 = "";
	private String DATA_11 = "";
	private String DATA_12 = "";
	private String DATA_13 = "";
	private String DATA_14 = "";
	private String DATA_15 = "";
	private String DATA_16 = "";
	private String DATA_17 = "";
	private String DATA_18 = "";
	private String DATA_19 = "";
	private String DATA_20 = "";
	private String DATA_21 = "";
	private String DATA_22 = "";
	private String DATA_23 = "";
	private String DATA_24 = "";
	private String DATA_25 = "";
	private String DATA_26 = "";
	private String DATA_27 = "";
	private String DATA_28 = "";
	
	/**
	 * Stays null until setLastModified is called; compareTo needs it set on both objects being
	 * compared.
	 */
	private Date mLastModified;

	public BasicVO() {
		// These three already get empty strings at declaration, so the no-argument constructor
		// leaves the same state as the field initialisers.
		DATA_26 = "";
		DATA_27 = "";
		DATA_28 = "";
	}
	
    /**
     * Android uses CREATOR to rebuild objects from a parcel; createFromParcel delegates to the
     * Parcel constructor, and newArray returns a typed array of the requested size with null
     * entries.
     */
    public static final Parcelable.Creator<BasicVO> CREATOR = new Parcelable.Creator<BasicVO>() {
    	
        public BasicVO createFromParcel(Parcel in) {
        	
            return new BasicVO(in);
        }
 
        public BasicVO[] newArray(int size) {
        	
            return new BasicVO[size];
        }
    };   
    
    /**
     * Read order must match writeToParcel exactly, since a Parcel holds values by position rather
     * than name; adding or removing one read without the matching write shifts every later slot,
     * so DATA_3 would receive what was written for DATA_4.
     */
    public BasicVO(Parcel src) {
    	
    	DATA_1 = src.readString();
    	DATA_2 = src.readString();
    	DATA_3 = src.readString();
    	DATA_4 = src.readString();
    	DATA_5 = src.readString();
    	DATA_6 = src.readString();
    	DATA_7 = src.readString();
    	DATA_8 = src.readString();
    	DATA_9 = src.readString();
    	DATA_10 = src.readString();
    	DATA_11 = src.readString();
    	DATA_12 = src.readString();
    	DATA_13 = src.readString();
    	DATA_14 = src.readString();
    	DATA_15 = src.readString();
    	DATA_16 = src.readString();
    	DATA_17 = src.readString();
    	DATA_18 = src.readString();
    	DATA_19 = src.readString();
    	DATA_20 = src.readString();
    	DATA_21 = src.readString();
    	DATA_22 = src.readString();
    	DATA_23 = src.readString();
    	DATA_24 = src.readString();
    	DATA_25 = src.readString();
    	DATA_26 = src.readString();
    	DATA_27 = src.readString();
    	DATA_28 = src.readString();
    }

    /**
     * Plain accessors: setters store the reference as given, including null, with no checks.
     */
    public String getDATA_1() {
		return DATA_1;
	}

	public void setDATA_1(String dATA_1) {
		DATA_1 = dATA_1;
	}

	public String getDATA_2() {
		return DATA_2;
	}

	public void setDATA_2(String dATA_2) {
		DATA_2 = dATA_2;
	}

	public String getDATA_3() {
		return DATA_3;
	}

	public void setDATA_3(String dATA_3) {
		DATA_3 = dATA_3;
	}

	public String getDATA_4() {
		return DATA_4;
	}

	public void setDATA_4(String dATA_4) {
		DATA_4 = dATA_4;
	}

	public String getDATA_5() {
		return DATA_5;
	}

	public void setDATA_5(String dATA_5) {
		DATA_5 = dATA_5;
	}

	public String getDATA_6() {
		return DATA_6;
	}

	public void setDATA_6(String dATA_6) {
		DATA_6 = dATA_6;
	}

	public String getDATA_7() {
		return DATA_7;
	}

	public void setDATA_7(String dATA_7) {
		DATA_7 = dATA_7;
	}

	public String getDATA_8() {
		return DATA_8;
	}

	public void setDATA_8(String dATA_8) {
		DATA_8 = dATA_8;
	}

	public String getDATA_9() {
		return DATA_9;
	}

	public void setDATA_9(String dATA_9) {
		DATA_9 = dATA_9;
	}

	public String getDATA_10() {
		return DATA_10;
	}

	public void setDATA_10(String dATA_10) {
		DATA_10 = dATA_10;
	}

	public String getDATA_11() {
		return DATA_11;
	}

	public void setDATA_11(String dATA_11) {
		DATA_11 = dATA_11;
	}

	public String getDATA_12() {
		return DATA_12;
	}

	public void setDATA_12(String dATA_12) {
		DATA_12 = dATA_12;
	}

	public String getDATA_13() {
		return DATA_13;
	}

	public void setDATA_13(String dATA_13) {
		DATA_13 = dATA_13;
	}

	public String getDATA_14() {
		return DATA_14;
	}

	public void setDATA_14(String dATA_14) {
		DATA_14 = dATA_14;
	}

	public String getDATA_15() {
		return DATA_15;
	}

	public void setDATA_15(String dATA_15) {
		DATA_15 = dATA_15;
	}

	public String getDATA_16() {
		return DATA_16;
	}

	public void setDATA_16(String dATA_16) {
		DATA_16 = dATA_16;
	}

	public String getDATA_17() {
		return DATA_17;
	}

	public void setDATA_17(String dATA_17) {
		DATA_17 = dATA_17;
	}

	public String getDATA_18() {
		return DATA_18;
	}

	public void setDATA_18(String dATA_18) {
		DATA_18 = dATA_18;
	}

	public String getDATA_19() {
		return DATA_19;
	}

	public void setDATA_19(String dATA_19) {
		DATA_19 = dATA_19;
	}

	public String getDATA_20() {
		return DATA_20;
	}

	public void setDATA_20(String dATA_20) {
		DATA_20 = dATA_20;
	}

	public String getDATA_21() {
		return DATA_21;
	}

	public void setDATA_21(String dATA_21) {
		DATA_21 = dATA_21;
	}

	public String getDATA_22() {
		return DATA_22;
	}

	public void setDATA_22(String dATA_22) {
		DATA_22 = dATA_22;
	}

	public String getDATA_23() {
		return DATA_23;
	}

	public void setDATA_23(String dATA_23) {
		DATA_23 = dATA_23;
	}

	public String getDATA_24() {
		return DATA_24;
	}

	public void setDATA_24(String dATA_24) {
		DATA_24 = dATA_24;
	}

	public String getDATA_25() {
		return DATA_25;
	}

	public void setDATA_25(String dATA_25) {
		DATA_25 = dATA_25;
	}

	public String getDATA_26() {
		return DATA_26;
	}

	public void setDATA_26(String dATA_26) {
		DATA_26 = dATA_26;
	}

	public String getDATA_27() {
		return DATA_27;
	}

	public void setDATA_27(String dATA_27) {
		DATA_27 = dATA_27;
	}

	public String getDATA_28() {
		return DATA_28;
	}

	public void setDATA_28(String dATA_28) {
		DATA_28 = dATA_28;
	}

	/**
	 * setBOOl_1 keeps its mixed-case name; it writes BOOL_1, which getBOOL_1 reads.
	 */
	public void setBOOl_1(boolean trig){
		BOOL_1= trig;
	}
	
	public void setBOOL_2(boolean trig){
		BOOL_2= trig;
	}
	
	public void setBOOL_3(boolean trig){
		BOOL_3= trig;
	}	
	
	public void setDouble_1(double d){
		double_1= d;
	}
	
	public void setDouble_2(double d){
		double_2= d;
	}
	
	public void setDouble_3(double d){
		double_3= d;
	}	
	
	public double getDouble_1(){
		return double_1;
	}
	
	public double getDouble_2(){
		return double_2;
	}
	
	public double getDouble_3(){
		return double_3;
	}
	
	public boolean getBOOL_1(){
		return BOOL_1;
	}	
	
    /**
     * Returns the stored Date reference itself, so a caller that mutates it also changes how this
     * object sorts.
     */
    public Date getLastModified() {
        return mLastModified;
    }

    public void setLastModified(Date mLastModified) {
        this.mLastModified = mLastModified;
    }	
	
	@Override
	public int describeContents() {

		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

    	// This write order fixes the parcel layout read by the Parcel constructor; flags are not
    	// consulted.
    	dest.writeString(DATA_1);
    	dest.writeString(DATA_2);
    	dest.writeString(DATA_3);
    	dest.writeString(DATA_4);
    	dest.writeString(DATA_5);
    	dest.writeString(DATA_6);
    	dest.writeString(DATA_7);
    	dest.writeString(DATA_8);
    	dest.writeString(DATA_9);
    	dest.writeString(DATA_10);
    	dest.writeString(DATA_11);
    	dest.writeString(DATA_12);
    	dest.writeString(DATA_13);
    	dest.writeString(DATA_14);
    	dest.writeString(DATA_15);
    	dest.writeString(DATA_16);
    	dest.writeString(DATA_17);
    	dest.writeString(DATA_18);
    	dest.writeString(DATA_19);
    	dest.writeString(DATA_20);
    	dest.writeString(DATA_21);
    	dest.writeString(DATA_22);
    	dest.writeString(DATA_23);
    	dest.writeString(DATA_24);
    	dest.writeString(DATA_25);
    	dest.writeString(DATA_26);
    	dest.writeString(DATA_27);
    	dest.writeString(DATA_28);
	}

    /**
     * Sorts newest first. This returns 1 when this date is before e's date, 0 for equal dates and
     * -1 otherwise.
     */
    @Override
    public int compareTo(BasicVO e) {
        //  1 : 현재 날짜 < e 날짜
        //  0 : 같은 날짜
        // -1 : 그 외

        Date date1 = this.mLastModified;
        // Throws NullPointerException if e is null or has no date, and Date.compareTo also throws
        // when this object's date is null.
        Date date2 = e.getLastModified();
        // Arguments are reversed for descending order: if this has time 100 ms and e has 200 ms,
        // date2.compareTo(date1) is positive, so this sorts after the newer e.
        return date2.compareTo(date1);  // DESC
    }
}
