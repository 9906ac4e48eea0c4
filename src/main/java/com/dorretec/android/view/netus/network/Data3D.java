/*
 * Data3D holds one ad entry as fifteen string fields, filled by Parser3D from one element of the
 * "ad" array and kept in a DataList3D. It can travel between Android components as a Parcelable,
 * and it implements the IParserData contract through clear and readFromParcel. Parcel writing and
 * reading walk the fields in one fixed order, so that order is the real wire format.
 */
package com.dorretec.android.view.netus.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.mezzo.common.network.data.IParserData;

public class Data3D implements Parcelable, IParserData {
	private String cmp_no;
	private String ad_group_no;
	private String ad_no;
	private String img_path;
	private String img_name;
	private String click_option;
	private String click_action_type;
	private String landing_url;
	private String bg_color;
	private String width;
	private String height;
	private String end_datetime;
	private String impression_api;
	private String click_api;
	private String click_tracking_api;

	/**
	 * Used by CREATOR when a Parcel is turned back into an object; the fields are filled at once,
	 * in the order writeToParcel wrote them.
	 */
	public Data3D(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Leaves every field null until a setter or clear is called.
	 */
	public Data3D() {
	}

	/**
	 * Sets every field to the empty string rather than null, so getters return "" after a clear.
	 */
	@Override
	public void clear() {
		setCmp_no("");
		setAd_group_no("");
		setAd_no("");
		setImg_path("");
		setImg_name("");
		setClick_option("");
		setClick_action_type("");
		setLanding_url("");
		setBg_color("");
		setWidth("");
		setHeight("");
		setEnd_datetime("");
		setImpression_api("");
		setClick_api("");
		setClick_tracking_api("");
	}

	/**
	 * Android looks up this static field by name to rebuild Data3D objects from a Parcel,
	 * including whole arrays of them.
	 */
	public static final Parcelable.Creator<Data3D> CREATOR = new Creator<Data3D>() {

		@Override
		public Data3D[] newArray(int size) {
			return new Data3D[size];
		}

		@Override
		public Data3D createFromParcel(Parcel in) {
			return new Data3D(in);
		}
	};

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
	 * reordering a field in only one of the two methods shifts every later value into the wrong
	 * field.
	 */
	@Override
	public void readFromParcel(Parcel in) {
		setCmp_no(in.readString());
		setAd_group_no(in.readString());
		setAd_no(in.readString());
		setImg_path(in.readString());
		setImg_name(in.readString());
		setClick_option(in.readString());
		setClick_action_type(in.readString());
		setLanding_url(in.readString());
		setBg_color(in.readString());
		setWidth(in.readString());
		setHeight(in.readString());
		setEnd_datetime(in.readString());
		setImpression_api(in.readString());
		setClick_api(in.readString());
		setClick_tracking_api(in.readString());
	}

	/**
	 * Returns 0 because the object holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is ignored; null fields are written as they are, and readString gives
	 * them back as null.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(getCmp_no());
		out.writeString(getAd_group_no());
		out.writeString(getAd_no());
		out.writeString(getImg_path());
		out.writeString(getImg_name());
		out.writeString(getClick_option());
		out.writeString(getClick_action_type());
		out.writeString(getLanding_url());
		out.writeString(getBg_color());
		out.writeString(getWidth());
		out.writeString(getHeight());
		out.writeString(getEnd_datetime());
		out.writeString(getImpression_api());
		out.writeString(getClick_api());
		out.writeString(getClick_tracking_api());
	}

	/**
	 * Builds one "name : value" line per field, in the same order as the parcel, for logging; null
	 * fields print as "null".
	 */
	public String toString() {
		String rtn = "";
		rtn += ("cmp_no : " + getCmp_no() + "\n");
		rtn += ("ad_group_no : " + getAd_group_no() + "\n");
		rtn += ("ad_no : " + getAd_no() + "\n");
		rtn += ("img_path : " + getImg_path() + "\n");
		rtn += ("img_name : " + getImg_name() + "\n");
		rtn += ("click_option : " + getClick_option() + "\n");
		rtn += ("click_action_type : " + getClick_action_type() + "\n");
		rtn += ("landing_url : " + getLanding_url() + "\n");
		rtn += ("bg_color : " + getBg_color() + "\n");
		rtn += ("width : " + getWidth() + "\n");
		rtn += ("height : " + getHeight() + "\n");
		rtn += ("end_datetime : " + getEnd_datetime() + "\n");
		rtn += ("impression_api : " + getImpression_api() + "\n");
		rtn += ("click_api : " + getClick_api() + "\n");
		rtn += ("click_tracking_api : " + getClick_tracking_api() + "\n");
		return rtn;
	}

	public String getCmp_no() {
		return cmp_no;
	}

	public void setCmp_no(String cmp_no) {
		this.cmp_no = cmp_no;
	}

	public String getAd_group_no() {
		return ad_group_no;
	}

	public void setAd_group_no(String ad_group_no) {
		this.ad_group_no = ad_group_no;
	}

	public String getAd_no() {
		return ad_no;
	}

	public void setAd_no(String ad_no) {
		this.ad_no = ad_no;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public String getImg_name() {
		return img_name;
	}

	public void setImg_name(String img_name) {
		this.img_name = img_name;
	}

	public String getClick_option() {
		return click_option;
	}

	public void setClick_option(String click_option) {
		this.click_option = click_option;
	}

	public String getClick_action_type() {
		return click_action_type;
	}

	public void setClick_action_type(String click_action_type) {
		this.click_action_type = click_action_type;
	}

	public String getLanding_url() {
		return landing_url;
	}

	public void setLanding_url(String landing_url) {
		this.landing_url = landing_url;
	}

	public String getBg_color() {
		return bg_color;
	}

	public void setBg_color(String bg_color) {
		this.bg_color = bg_color;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getEnd_datetime() {
		return end_datetime;
	}

	public void setEnd_datetime(String end_datetime) {
		this.end_datetime = end_datetime;
	}

	public String getImpression_api() {
		return impression_api;
	}

	public void setImpression_api(String impression_api) {
		this.impression_api = impression_api;
	}

	public String getClick_api() {
		return click_api;
	}

	public void setClick_api(String click_api) {
		this.click_api = click_api;
	}

	public String getClick_tracking_api() {
		return click_tracking_api;
	}

	public void setClick_tracking_api(String click_tracking_api) {
		this.click_tracking_api = click_tracking_api;
	}

}
