package com.teldalin.Gatalk3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.applovin.mediation.MaxAdViewAdListener;
import com.teldalin.lib.Lib;
import com.fsn.cauly.CaulyAdViewListener;
import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public class Chat_WALL extends AppCompatActivity implements TextToSpeech.OnInitListener, CaulyAdViewListener, MaxAdViewAdListener{
	PersonInfo info;
	
	String capturePath="";

	public static String infoname="";
	 
	int sharenos=0;
	int sharenoe=0;
	
	public ArrayList<String[]> list_friend_choose=new ArrayList<String[]>();
	
	   FrameLayout layout_2;

	   private ListView chatlistview;
	   EditText editText01;
	   InputMethodManager inputManager;

	    public ArrayAdapter<Person> m_adapter; 
	    ArrayList<Person> m_orders;
	    
		String mSdPath3;  

	int finish=0;
	String person="";
	boolean sendLock=false;

    /**
     * Handles a failed quotation upload. An empty or blank message skips the toast. sendLock is
     * released in every case.
     */
    Handler quotFailHandler=new Handler(){
        public void handleMessage(Message msg) {
           super.handleMessage(msg);
           sharei=0;
           String str=msg.obj.toString().trim();
           if(!str.equals("")){
        	   customToastShow(1, str);
           }
           sendLock=false;
        }
    };

	/**
	 * One chat row. The name "me" or "date" marks rows that sendQuotation excludes from speakers.
	 */
	class Person {
		private String Name;
		private String Nickname;
		private String Message;
		private String Date;
		private String Time;

		public Person(String name, String nickname, String message, String date, String time) {
			Name = name;
			Nickname = nickname;
			Message = message;
			Date = date;
			Time = time;
		}

		public String getName() {
			return Name;
		}

		public String getNickname() {
			return Nickname;
		}

		public String getMessage() {
			return Message;
		}

		public String getDate() {
			return Date;
		}

		public String getTime() {
			return Time;
		}
	}

	private void keyUp(){
		editText01.requestFocus();
		inputManager.showSoftInput(editText01, 0);
	}

	private void addFriendList(){
        String friendkey= infoname;
        // infoname holds friend keys joined by "/§/". Each key is looked up separately for
        // nickname, relation, age and sex.
        String[] friendkeys = friendkey.split("/§/");
        int friendnum = friendkeys.length;//친구명수
        String param_name="";
        list_friend_choose.clear();
        Chat_DB.list_friend_choose.clear();
        // In "자신" mode only the first key is used, and it serves as both number and name.
        if(!info.age.equals("자신")){
	        for (int i = 0; i < friendnum; i++) {
	        	String key="";
	            String[] param_array = new String[5];   
	            key  = friendkeys[i];
	            param_name = lib.getFrInfo(this,key, "nickname");
	            
	            String param_number =key;
	            String param_relation =lib.getFrInfo(this,key, "relation");
	            String param_old =lib.getFrInfo(this,key, "old");
	            String param_sex =lib.getFrInfo(this,key, "sex");
	            // An unknown relation aborts the whole list and closes the activity. Entries added
	            // before it remain.
	            if( param_relation.equals("알 수 없음")){
	            	Toast.makeText(this, getResources().getString(R.string.error_get_chatters), Toast.LENGTH_LONG).show();
		            finish();
		            break;
	            }
	            param_array[0] = param_number;
	            param_array[1] = param_name;
	            param_array[2] = param_relation;
	            param_array[3] = param_old;
	            param_array[4] = param_sex;
	            
	            list_friend_choose.add(param_array);
	            Chat_DB.list_friend_choose.add(param_array);
	        	// Each entry is added to both this list and Chat_DB's list, so the two stay equal.
	        	if(AppCon.testmode==1){	Log.w("노티_친구정보리스트 저장",param_number+"_"+param_name+"_"+param_relation+"_"+param_old+"_"+param_sex);}
	        }
        }else{
        	
	            String[] param_array = new String[5];   
	            param_name =friendkeys[0];
	            String me =friendkeys[0];
	            param_array[0] = me;
	            param_array[1] = param_name;
	            param_array[2] = "자신";
	            param_array[3] = "동갑";
	            param_array[4] = getPref("profile", "psex");
	            
	            list_friend_choose.add(param_array);
	            Chat_DB.list_friend_choose.add(param_array);
	        	if(AppCon.testmode==1){	Log.w("노티_친구정보리스트 저장",me+"_"+param_name+"_자신_동갑_"+param_array[4]);}
	        	
        }
        if(friendnum==0){
        	Toast.makeText(this, getResources().getString(R.string.error_get_chatters), Toast.LENGTH_LONG).show();
            finish();
        }
    }

	 public void askTitle() {
		 AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
			alert_confirm.setMessage(getResources().getString(R.string.input_title));
			final EditText input = new EditText(this);
			final CheckBox cb = new CheckBox(this);
			cb.setText(getResources().getString(R.string.up_profile_photo));
		    LinearLayout ll=new LinearLayout(this);
		    ll.setOrientation(1);
		    ll.addView(input);
		    ll.addView(cb);
		    alert_confirm.setView(ll);
		    
		    // The 100 ms delay lets the dialog attach before the keyboard is requested for its
		    // input field.
		    new Handler().postDelayed(new Runnable() {
		    	@Override 
		        public void run() { 
		             	input.requestFocus();   
		                inputManager.showSoftInput(input, 0);                          
		            }
		        }, 100);  

		    alert_confirm.setPositiveButton(getString(R.string.confirm),
	    			new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog, int which) {
	    					
	    					String title = input.getText().toString().trim();
	    					if(title.equals("")){
	    						Toast.makeText(Chat_WALL.this,getResources().getString(R.string.input_title), Toast.LENGTH_SHORT).show();
	    					}else{
				    			 // Ignored while an earlier upload still holds sendLock.
				    			 if(!sendLock){
		    				    	quotTitle=title;
		    				    	if(cb.isChecked()){
		    				    		 quotMode="photo";
		    				    	}else{
		    				    		quotMode="nophoto";
		    				    	}
		    						new sendQuotation().start();
				    			 }
				    			dialog.cancel();
	    					}
	    				}
	    			});
		    alert_confirm.setNegativeButton(getString(R.string.cancel),null);
		    alert_confirm.show();
	}
	
	private class sendQuotation extends Thread { 
    	public void run() {
	    	sendQuotation(quotTitle,quotMode); 
    	}
    }
    
    Lib lib = new Lib();
	String quotTitle="";
	String quotMode="";
	/**
	 * Runs on the worker thread started from askTitle. sendLock stays set until quotFailHandler
	 * clears it, so the dialog cannot start a second upload in the meantime.
	 */
	protected void sendQuotation(String title,String mode) {
		sendLock=true;
		
		ArrayList<String> al=new ArrayList<String>();
		ArrayList<String> al2=new ArrayList<String>();
		// The range sharenos..sharenoe is inclusive at both ends. Rows named "me", "date" and the
		// invite marker are never counted as speakers.
		for(int i=sharenos;i<=sharenoe;i++){
			Person p = (Person) m_orders.get(i);
			if(!p.getName().equals("me")&!p.getName().equals("date")&!p.getName().equals("invite05482154feg52")){
				al.add(p.getName());
			}
		}
		//중복 제거 구현
		Object[] st=null; 
		// The HashSet removes duplicate speakers, but the order of al2 follows the set's iteration
		// order, not the chat order.
		HashSet hs = new HashSet(al); 
		st=hs.toArray(); 		
		for(int i=0;i<st.length;i++){
			al2.add((String)st[i]); 
		} 
		
		//발언자 별 번호 부여
		String chatData ="";
		// Each speaker number is that speaker's index in al2, so the numbers agree with the order
		// of the receiver list built below.
		for(int i=sharenos;i<=sharenoe;i++){
			Person p = (Person) m_orders.get(i);
			String pname=p.getName();
			int pno=-1;
	        for(int j = 0;j<al2.size();j++){
				if (pname.equals(al2.get(j).toString())) {
					pno=j;
					break;
				}
	        }
	        // Fields are joined by "|" and rows by "||||". For two rows by speakers a and b the
	        // result is "a|0|nick|msg|date|time||||b|1|nick|msg|date|time".
	        if(i==sharenos){
	        	chatData  =p.getName()+"|"+pno+"|"+p.getNickname()+"|"+p.getMessage()+"|"+p.getDate()+"|"+p.getTime();
	        }else{
	        	chatData  +="||||"+p.getName()+"|"+pno+"|"+p.getNickname()+"|"+p.getMessage()+"|"+p.getDate()+"|"+p.getTime();
	        }
		}
		
		String reciever="";
		for(int i=0;i<al2.size();i++){
			if(i==0){
				reciever  =al2.get(i).toString();
			}else{
				reciever  +=","+al2.get(i).toString();
			}
		}
		
		int isPhoto=0;
		// One existing thumbnail named <speaker>_t.png is enough, so the loop stops at the first
		// one found.
		for(int i=0;i<al2.size();i++){
			String file = mSdPath3+al2.get(i).toString()+"_t.png";	
		    File cardImage = new File(file);
		    if (cardImage.exists()) { 
		    	isPhoto++; 
		    	break;
		    }
		}
        // The title is checked first, then the chat body and the receivers. Only the first match
        // is reported.
        if(lib.wordchk1(title)){
			String str = getResources().getString(R.string.prohit_t);
			quotFailHandler.sendMessage(Message.obtain(quotFailHandler, 1, str));
        }else if(lib.wordchk1(chatData)|lib.wordchk1(reciever)){
			String str = getResources().getString(R.string.prohit_c);
			quotFailHandler.sendMessage(Message.obtain(quotFailHandler, 1, str));
        }else if (lib.wordchk1(reciever)) {
			String str = getResources().getString(R.string.prohit_n);
			quotFailHandler.sendMessage(Message.obtain(quotFailHandler, 1, str));
        }else if(mode.equals("photo")&isPhoto>0){
        	if(AppCon.testmode==1){Log.w("어록등록-사진모드",mode);} 
			try  {
				HttpFileUpload(title,chatData,reciever,al2);				
			}catch (Exception e) {    
			  }  
        }else{
        	if(AppCon.testmode==1){Log.w("어록등록-노사진모드",mode);}
        	HttpFileUploadNophoto(title,chatData,reciever,al2);    
        } 	   
		// Bubble state is reset through a Handler because this method runs off the UI thread and
		// resetBubble touches views.
		resetBubbleHandler.sendEmptyMessage(1);	 
	}
	
    Handler resetBubbleHandler=new Handler(){
        public void handleMessage(Message msg) {
           super.handleMessage(msg);
           resetBubble();
        }
    };
    
   private void resetBubble(){
		sharenos=0;
		sharenoe=0;
		
   		chatlistview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
   		chatlistview.setStackFromBottom(true);
   		m_adapter.notifyDataSetChanged();  
   }
    
   protected void changeBubbleColor(final int sharepos,final int sharebubble) {

		// Bottom-stacking and auto-scroll are turned off so that setSelection keeps the chosen row
		// in view. resetBubble turns them back on.
		chatlistview.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		chatlistview.setStackFromBottom(false);
		m_adapter.notifyDataSetChanged();
		// A position of -1 leaves the scroll position unchanged.
		if(sharepos!=-1){
			chatlistview.setSelection(sharepos);
		}
	}
    
   
   public void chooseShare(){
	   	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);   
		alt_bld.setMessage(getResources().getString(R.string.choose_share))
				.setPositiveButton(getResources().getString(R.string.screenshot),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								capture();
							}
						}); 
		alt_bld.show();
   }
   
   /**
    * Returns the Base64 of the SHA digest of the signing certificate. With several signatures, the
    * last one wins. With flag 0 the text ends in a newline. Returns null if the lookup throws.
    */
   public static String getHashKey(Context context) {
       final String TAG = "KeyHash";
       String keyHash = null;
       try {
           PackageInfo info =  context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
           for (Signature signature : info.signatures) {
               MessageDigest md = MessageDigest.getInstance("SHA");
               md.update(signature.toByteArray());
               keyHash = new String(Base64.encode(md.digest(), 0));
               Log.d(TAG, keyHash);
           }
       } catch (Exception e) {
           Log.w("name not found", e.toString());
       }

       if (keyHash != null) {
           return keyHash;
       } else {
           return null;
       }
   }
   
   public void capture(){
	       String sd = lib.mSdPath0_new(this);
	       if(sd.equals("")){
	    		Toast.makeText(this, getResources().getString(R.string.sd_error_info), Toast.LENGTH_LONG).show();
	       }else{
	 	       File fileCacheItem = new File(sd+"/GatalkCapture/");                               
			    if (!fileCacheItem.isDirectory()) { 
			    	fileCacheItem.mkdirs(); 
			    } 
			    
		       
			    Date d = new Date();
		        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
		        SimpleDateFormat sf2 = new SimpleDateFormat("HHmm");
		        
				View v1 = layout_2.getRootView();
			    v1.setDrawingCacheEnabled(true);
			    Bitmap bm = v1.getDrawingCache();
			    // The file name is <infoname>_<yyyyMMdd>_<HHmm>.jpg. Two captures in the same
			    // minute share a name.
			    String path = fileCacheItem+"/"+infoname+"_"+sf.format(d)+"_"+sf2.format(d)+".jpg"; 
	   			SaveBitmapToFileCache(bm, path);   
	   			
	   			Toast.makeText(this, "Path: "+path, Toast.LENGTH_LONG).show();
	   			final String[] paths = new String[1]; 
	   			paths[0]=new File(path).getAbsolutePath();
	   			// The media scan makes the saved image visible to gallery apps.
	   			MediaScannerConnection.scanFile(this, paths, null, 
	   					new MediaScannerConnection.OnScanCompletedListener() {
	                        @Override
	                        public void onScanCompleted(String s, Uri uri) {
	                        }   
	   					});
	   			// capturePath is stored before sendCaptureKakao runs.
	   			capturePath=path;
	   			sendCaptureKakao();
	       }    
   }


	public void badChooseConfirm(String names,String mode){
	   	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);   
		alt_bld.setMessage(getResources().getString(R.string.report_choose))
				.setPositiveButton(R.string.report_bad,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								badConfirm(names,mode);
								
							}
						})
						.setNeutralButton(getResources().getString(R.string.report_irrelevant),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										irrelevantConfirm(names,mode);
										
									}
								}).setNegativeButton(getResources().getString(R.string.cancel), 
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
		alt_bld.show();
   }
   
	public void badConfirm(String names,String mode){
	   	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);   
		alt_bld.setMessage(getResources().getString(R.string.report_bad_info))
				.setPositiveButton(R.string.report_bad,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								sendBadWord(names,"bad",mode);								
							}
						}).setNegativeButton(getResources().getString(R.string.cancel), 
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
		alt_bld.show();
  }
	
	public void irrelevantConfirm(final String names,final String mode){
	   	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);   
		alt_bld.setMessage(getResources().getString(R.string.report_irrelevant_info))
				.setPositiveButton(R.string.report,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								sendBadWord(names,"irrelevant",mode);								
							}
						})
						.setNeutralButton(getResources().getString(R.string.teach_d),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										String word = "";
										String phrase = "";
								    	String d[];
								    	// Uses the same split rules as sendBadWord. The text after
								    	// "§z§z§" is passed to teach as the phrase.
								    	if(names.contains("_seP0913Sep_")){
								    		d=names.split("_seP0913Sep_"); 
								    	}else{
								    		d=names.split("/");
								    	}
								 		
								 		if(d.length>1){
									 		String words = d[1];
									 		String[] w=words.split("§z§z§");
									 		word = w[0];
									 		if(w.length>1){phrase=w[1];}
								 		}

									    teach(phrase,"");
										
									}
								})
								.setNegativeButton(getResources().getString(R.string.cancel), 
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
		alt_bld.show();
 }
	
	public void resendConfirm(final String names,final int no){
	   	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);   
		alt_bld.setMessage(getResources().getString(R.string.rsend_info))
				.setPositiveButton(R.string.rsend,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The row at index no is removed before resending, so the resent
								// chat does not leave a duplicate behind.
								m_orders.remove(no);  
								m_adapter.notifyDataSetChanged(); 
					     	   sendChat(names);
					     	   dialog.dismiss();  
							}
						})  .setNegativeButton(getResources().getString(R.string.delete),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										m_orders.remove(no);  
										m_adapter.notifyDataSetChanged(); 
										dialog.dismiss();
									}
								});
		alt_bld.show();
  }

	protected void sendBadWord(String names,String mode,String msg) {

		String userid="";
    	String words = "";
    	String d[];
    	// names is split on "_seP0913Sep_" when present, otherwise on "/". The part after it holds
    	// the user id before "§z§z§".
    	if(names.contains("_seP0913Sep_")){
    		d=names.split("_seP0913Sep_"); 
    	}else{
    		d=names.split("/");
    	}
		// With no second part the report is refused as a repeat.
		if(d.length>1){
			words = d[1];
			String[] u=words.split("§z§z§");
			userid = u[0];
	 	}else{
	 		Toast.makeText(this,getResources().getString(R.string.report_twice), Toast.LENGTH_LONG).show();
	 		return;
	 	}
		if(words.equals("offline")){
			Toast.makeText(this,  getResources().getString(R.string.report_offline), Toast.LENGTH_LONG).show();
			return;
		}
		boolean chk = isReported(userid);
		if(chk==false){	
			
			 // Reports are throttled to one per 60 seconds, measured from the stored
			 // "badreport"/"time" value.
			 long lastre = getPrefi("badreport","time"); 
      		long  timenow=System.currentTimeMillis()-lastre;
      		if(timenow<60000L){
      			Toast.makeText(Chat_WALL.this, getResources().getString(R.string.report_waiting), Toast.LENGTH_LONG).show();
      			return;
      		}
      		
      	  	sendSeverBad(names,mode,msg);
		}else{
			Toast.makeText(this, getResources().getString(R.string.save_error_file), Toast.LENGTH_LONG).show();
			return;
		} 
	}
	
	/**
	 * Maps codes "1" to "12" to bubble colors. Any other code, including an empty one, gets the
	 * same color as "9".
	 */
	String back_color(String code){
		String color ="";	    
		if(code.equals("1")){
			color ="#6A85B3";
		}else if(code.equals("2")){
			color ="#6B4E53";
		}else if(code.equals("3")){
			color ="#81A349";
		}else if(code.equals("4")){
			color ="#E0D646";
		}else if(code.equals("5")){
			color ="#A9B274";
		}else if(code.equals("6")){
			color ="#E6908C";
		}else if(code.equals("7")){
			color ="#C8719C";
		}else if(code.equals("8")){
			color ="#80807E";
		}else if(code.equals("9")){
			color ="#9CC8F0";
		}else if(code.equals("10")){
			color ="#F89346";
		}else if(code.equals("11")){
			color ="#80B49B";
		}else if(code.equals("12")){
			color ="#6CCECE";
		}else{
			color ="#9CC8F0";  
		}
	    return color;
	}
	 
}
