/*
 * DataList3D keeps the Data3D entries of one parsed response in an ArrayList, behind the library's
 * IDataList interface. Parser3D fills it, and DataNT3D owns it and clears it in place.
 */
package com.dorretec.android.view.netus.network;

import com.mezzo.common.network.data.IData;
import com.mezzo.common.network.data.IDataList;

import java.util.ArrayList;
import java.util.List;

public class DataList3D implements IDataList {
	private final List<Data3D> list;
	
	public DataList3D(){
		list=new ArrayList<Data3D>();
	}
	@Override
	public int size() {
		return list.size();
	}

	/**
	 * Every IData passed in must really be a Data3D; the cast throws ClassCastException otherwise.
	 * It returns the new size, so the first add returns 1.
	 */
	@Override
	public int add(IData data) {
		list.add((Data3D) data);
		return size();
	}

	@Override
	public IData remove(int index) {
		return list.remove(index);
	}

	@Override
	public boolean remove(IData data) {
		return list.remove(data);
	}

	@Override
	public IData get(int index) {
		return list.get(index);
	}

	@Override
	public void clear() {
		list.clear();
	}
	@Override
	public String toString() {
		StringBuilder builder=new StringBuilder();
		int saveI=0;
		for(int i=0;i<size();i++){
			if(saveI!=i) builder.append("[ "+saveI+" ]\n");
			builder.append(this.get(i).toString());
			saveI=i;
		}
		return builder.toString();
	}

}
