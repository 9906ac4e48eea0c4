/*
 * Carries ten string fields of a person between screens as a Parcelable; every field defaults to
 * "nouse0504". writeToParcel packs the fields into one string array in a fixed order, and the
 * Parcel constructor unpacks them by index. A new field needs the array size and both orderings
 * changed together.
 */
package com.teldalin.Gatalk3;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonInfo implements
		Parcelable
{
	// parcelable
	public static final Creator CREATOR = new Creator()
	{
		public PersonInfo createFromParcel(Parcel in)
		{
			return new PersonInfo(in);
		}
		public PersonInfo[] newArray(int size)
		{
			return new PersonInfo[size];
		}
	};
	public String name = "nouse0504";
	public String age = "nouse0504";
	public String nickname = "nouse0504";
	public String message = "nouse0504";
	public String Q = "nouse0504";
	public String A = "nouse0504";
	public String where = "nouse0504";
	public String old = "nouse0504";
	public String sex = "nouse0504";
	public String rlt = "nouse0504";

	public PersonInfo()
	{
		super();
	}

	public PersonInfo(Parcel in)
	{
		// The size 10 and the index order must match the array written in writeToParcel.
		String[] data = new String[10];
		in.readStringArray(data);
		name = data[0];
		age = data[1];
		nickname = data[2];
		message = data[3];
		Q = data[4];
		A = data[5];
		where = data[6];
		old = data[7];
		sex = data[8];
		rlt = data[9];
	}
	public int describeContents()
	{
		return 0;
	}
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeStringArray(new String[] { name, age, nickname, message, Q, A, where, old, sex, rlt });
	}
}
