/*
 * DataNT3D is the full result of one parsed ad response: the version and error code kept by
 * DataNTCommon, seven envelope strings, and a DataList3D of entries. Parser3D makes one instance,
 * reuses it for each new response and fills it field by field. clear resets the fields but keeps
 * the list object itself, so a caller holding the list sees it emptied.
 */
package com.dorretec.android.view.netus.network;

import com.mezzo.common.network.data.DataNTCommon;
import com.mezzo.common.network.data.IData;

public class DataNT3D extends DataNTCommon implements IData {
	private String rotatetime;
	private String request_id;
	private String ad_type;
	private String product_type;
	private String product_attr;
	private String product;
	private String ad_count;
	private DataList3D list3d;

	/**
	 * The version and error code go to DataNTCommon; the list is stored as given, without copying.
	 */
	public DataNT3D(String version, String error_code, String rotatetime,
			String request_id, String ad_type, String product_type,
			String product_attr, String product, String ad_count,
			DataList3D list3d) {
		super(version, error_code);
		this.setRotatetime(rotatetime);
		this.setRequest_id(request_id);
		this.setAd_type(ad_type);
		this.setProduct_type(product_type);
		this.setProduct_attr(product_attr);
		this.setProduct(product);
		this.setAd_count(ad_count);
		this.setList3d(list3d);
	}

	/**
	 * Leaves all fields null, list3d included, until a setter or clear runs.
	 */
	public DataNT3D() {
	}

	/**
	 * clearResponse resets the base class fields first. The seven strings become "", and the list
	 * is emptied where it is, not replaced, and is skipped when it was never set.
	 */
	@Override
	public void clear() {
		super.clearResponse();
		this.setRotatetime("");
		this.setRequest_id("");
		this.setAd_type("");
		this.setProduct_type("");
		this.setProduct_attr("");
		this.setProduct("");
		this.setAd_count("");
		
		if(this.getList3d()!=null) this.getList3d().clear();
	}
	
	public DataList3D getList3d() {
		return list3d;
	}

	public void setList3d(DataList3D list3d) {
		this.list3d = list3d;
	}

	/**
	 * Begins with the base class text, adds one line per field, then appends each entry's text
	 * when a list exists.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder(super.toString());
		
		builder.append(" rotatetime : " + getRotatetime() + "\n");
		builder.append(" request_id : " + getRequest_id() + "\n");
		builder.append(" ad_type : " + getAd_type() + "\n");
		builder.append(" product_type : " + getProduct_type() + "\n");
		builder.append(" product_attr : " + getProduct_attr() + "\n");
		builder.append(" product : " + getProduct() + "\n");
		builder.append(" ad_count : " + getAd_count() + "\n");
		if(this.getList3d()!=null) builder.append(this.getList3d().toString() + "\n");
		return builder.toString();
	}
	public String getRequest_id() {
		return request_id;
	}

	public void setRequest_id(String request_id) {
		this.request_id = request_id;
	}

	public String getAd_type() {
		return ad_type;
	}

	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getProduct_attr() {
		return product_attr;
	}

	public void setProduct_attr(String product_attr) {
		this.product_attr = product_attr;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getAd_count() {
		return ad_count;
	}

	public void setAd_count(String ad_count) {
		this.ad_count = ad_count;
	}

	public String getRotatetime() {
		return rotatetime;
	}

	public void setRotatetime(String rotatetime) {
		this.rotatetime = rotatetime;
	}

}
