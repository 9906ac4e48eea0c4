/*
 * Parser3D turns the JSON body of an ad response into a DataNT3D. doParser reads the stream into
 * text, takes the "adsinfo" object, lets the base class check the response status, then copies the
 * envelope strings and, when ad_count is a positive number, builds a DataList3D from the first
 * ad_count elements of the "ad" array. getResult returns the same DataNT3D object, which the next
 * doParser call clears and fills again.
 */
package com.dorretec.android.view.netus.network;

import android.content.Context;

import com.mezzo.common.MzLog;
import com.mezzo.common.network.parser.ParserNTCommonResponse;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class Parser3D extends ParserNTCommonResponse{
	private DataNT3D data;
	@Override
	public boolean doParser(Context context, InputStream is) throws Exception {
		// The result object is reused across calls, so a reference kept from an earlier parse is
		// overwritten by the next one.
		if(data==null) data=new DataNT3D();
		else data.clear();
		String jsonToString=convertStreamToString(is);
		MzLog.ntlog("jsonToString : "+jsonToString);

		JSONObject jsonObject=new JSONObject(jsonToString);
		JSONObject rootObject=getObject(jsonObject, Constants.DataSolid.adsinfo);
		// getResponse fills the base fields of data; a false result skips all later parsing and
		// returns false.
		boolean isResult=getResponse(rootObject, data);
		if(isResult){
			data.setRotatetime(getString(rootObject, Constants.DataSolid.rotatetime));
			data.setRequest_id(getString(rootObject, Constants.DataSolid.request_id));
			data.setAd_type(getString(rootObject, Constants.DataSolid.ad_type));
			data.setProduct_type(getString(rootObject, Constants.DataSolid.product_type));
			data.setProduct_attr(getString(rootObject, Constants.DataSolid.product_attr));
			data.setProduct(getString(rootObject, Constants.DataSolid.product));
			data.setAd_count(getString(rootObject, Constants.DataSolid.ad_count));
			
			JSONArray jsonArray = getJSONArray(rootObject, Constants.DataSolid.ad);
			// An empty ad_count leads to the failure path below. Any other text goes to parseInt,
			// which throws NumberFormatException if it is not a whole number.
			if(!"".equals(data.getAd_count())){
				int len= Integer.parseInt(data.getAd_count());
				// For ad_count "2", two Data3D objects are built from elements 0 and 1. For "0",
				// no new list is set, so getList3d still returns the list from an earlier parse,
				// now emptied by clear, or null on the first parse.
				if(len>0){
					DataList3D list3d=new DataList3D();
					// The count comes from ad_count, not from the array's length.
					for(int i=0;i<len;i++){
						JSONObject _data=getObject(jsonArray, i);

						Data3D data3d=new Data3D();
						data3d.setCmp_no(getString(_data, Constants.DataSolid.cmp_no));
						data3d.setAd_group_no(getString(_data, Constants.DataSolid.ad_group_no));
						data3d.setAd_no(getString(_data, Constants.DataSolid.ad_no));
						data3d.setImg_path(getString(_data, Constants.DataSolid.img_path));
						data3d.setImg_name(getString(_data, Constants.DataSolid.img_name));
						data3d.setClick_option(getString(_data, Constants.DataSolid.click_option));
						data3d.setClick_action_type(getString(_data, Constants.DataSolid.click_action_type));
						data3d.setLanding_url(getString(_data, Constants.DataSolid.landing_url));
						data3d.setBg_color(getString(_data, Constants.DataSolid.bg_color));
						data3d.setWidth(getString(_data, Constants.DataSolid.width));
						data3d.setHeight(getString(_data, Constants.DataSolid.height));
						data3d.setEnd_datetime(getString(_data, Constants.DataSolid.end_datetime));
						data3d.setImpression_api(getString(_data, Constants.DataSolid.impression_api));
						data3d.setClick_api(getString(_data, Constants.DataSolid.click_api));
						data3d.setClick_tracking_api(getString(_data, Constants.DataSolid.click_tracking_api));
						
						list3d.add(data3d);
					}
					data.setList3d(list3d);
				}
				
				// Success needs both a passing response status and a non-empty ad_count.
				return true;
			}
		}
		// The object is logged only on the failure paths.
		MzLog.datalog(data.toString());
		
		return false;
	}

	@Override
	public Object getResult() {
		return data;
	}

}
