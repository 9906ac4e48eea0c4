package com.teldalin.Gatalk3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.teldalin.lib.Lib;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.zensatia.ads.sdk.banner.BannerAdView;
import java.io.File;
import java.util.ArrayList;

public class Chat_WALL extends AppCompatActivity implements TextToSpeech.OnInitListener, CaulyAdViewListener, MaxAdViewAdListener{
	String mSdPath3;
	PersonInfo info;
	Bitmap b = null;
	LinearLayout layout_smaato;
	LinearLayout layout_MAX;
	private LinearLayout layout_iron;
	private IronSourceBannerLayout adView_iron;
	private BannerAdView wad_banner;
	private String adName;
	
	int sharei=0;
			int sharenos=0;
			int sharenoe=0;

    Lib lib=new Lib();
    private CaulyAdView adViewCauly;

	private class startGetVer extends Thread{
		@Override
		public void run() {
			getVersionServerG();
		}
	}

    private class sendQuotation extends Thread{
        @Override
        public void run() {
            sendQuotation(quotTitle, quotMode);
        }
    }


    String quotTitle="";
    String quotMode="";

	private com.velviria.man.view.AdManView mAdView = null;

	private com.kakao.adfit.ads.ba.BannerAdView adView_adfit = null;

	private String ad_name = "";
	private long ad_show_time = 0;

	private boolean is_sucess_ad=false;
	private boolean main_ad_failed=false;
	private boolean recent_ad_failed=false;
	private boolean is_bad_ad=false;

    /**
     * Returns false when this callback should be ignored, true once the ad is shown and every
     * other network's view is paused, removed or destroyed. With adSchedule at 2 or below, a
     * callback only counts when it is from the network named in adName, unless is_bad_ad is set.
     */
    private boolean successAd(String ad, String altAd){
        if (Chat_DB.adSchedule <= 2) {
            // These four networks clear main_ad_failed when they succeed, even if the adName check
            // below then rejects the callback.
            if (ad.equals("mejo")||ad.equals("admixer")||ad.equals("mobon")||ad.equals("adfit")){
                main_ad_failed=false;
            }

            if (!ad.equals(adName)) {

                if (is_bad_ad) {

                } else {
                    if (AppCon.testmode == 1) {
                        Log.w("ad__list", "adName and ad is not equal this ad will be passed: " + adName + " vs " + ad);
                    }
                    return false;
                }
            }
            if (AppCon.testmode == 1) {
                Log.d("ad__list", "OK: adName and ad is equal other ad will be stoped");
            }
            // Set only on the scheduled path (adSchedule of 2 or below); later schedules skip the
            // adName check entirely.
            is_sucess_ad=true;
        }


        // On schedule 2 with mejo selected, a success within 18000 ms (18 s) of the last shown ad
        // is rejected, so the caller moves on to another ad.
        if (Chat_DB.adSchedule == 2&&adName.equals("mejo")){
            if ((System.currentTimeMillis() - ad_show_time) < 18000){
                if (AppCon.testmode == 1) {
                    Log.w("ad__list", "Too rapid reflesh time ad will be changed!");
                }
                return false;
            }
        }

		 recent_ad_failed=false;

        // altAd, when not empty, replaces the network name passed to ad_show, while the teardown
        // checks below still test the real ad.
        ad_name = ad;

        if (!altAd.equals("")){
            ad_name = altAd;
        }

        ad_show(ad_name);

        // Each block leaves the winning network alone and stops the rest, so only one banner stays
        // active at a time.
        if (mAdView != null && !ad.equals("mejo")){
            destroy_adman();
        }

        if (adView_adfit != null && !ad.equals("adfit")){
            adView_adfit.pause();
        }

        if (adViewCauly != null && !ad.equals("cauly")){
            adViewCauly.pause();
        }

        if (layout_smaato != null && !ad.equals("smaato")) {
            layout_smaato.removeAllViews();
        }

        if (wad_banner != null && !ad.equals("WAD")){
            wad_banner.pause();
        }

        if (layout_MAX != null && !ad.equals("MAX")){
            layout_MAX.removeAllViews();
        }

        // The reference is cleared right after destroyBanner so a later success cannot destroy the
        // same banner twice. The layout is emptied on the UI thread because this callback may
        // arrive on another thread.
        if (adView_iron != null && !ad.equals("iron")) {
            IronSource.destroyBanner(adView_iron);
            adView_iron = null;
            this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    layout_iron.removeAllViews();
                }
            });
        }

        // A success from adlib or cauly after a bad ad clears the flag and restarts the rotation
        // timer.
        if (is_bad_ad && (ad.equals( "adlib") || ad.equals( "cauly"))) {
            is_bad_ad=false;
            if (Chat_DB.adSchedule <= 2) {
                if (call_next_ad_Handler!=null) {
                    // Pending message 1 is removed first so only one next-ad call is queued. The
                    // new one fires 20 * 1000 = 20000 ms later.
                    call_next_ad_Handler.removeMessages(1);
                }

                if (call_next_ad_Handler!=null) {
                    call_next_ad_Handler.sendEmptyMessageDelayed(1, (long) (20 * 1000));
                }
            }
        }

        // this is sucess.
        if (AppCon.testmode == 1) {
            Log.d("ad_successAd", ad + " " + altAd + " _____________________________________SUCESS!___" + (System.currentTimeMillis() - ad_show_time)/1000);
        }
        // Taken only after a success, so the 18 s check measures time since the last shown ad, not
        // since the last attempt.
        ad_show_time = System.currentTimeMillis();

        return true;
    }

	/**
	 * Missing keys read as "", so callers test for "" rather than null. Mode 0 is a private
	 * preferences file.
	 */
	public String getPref(String prefName, String key){
		SharedPreferences pref = getSharedPreferences(prefName, 0);
		String value = pref.getString(key, "");
		return value;
	}

    public void savePref(String prefName, String key, String value){
        SharedPreferences pref = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // commit() writes synchronously and blocks until the value is on disk.
        editor.commit();
    }

    /**
     * Missing keys read as 0.
     */
    public long getPrefi(String prefName, String key){
        SharedPreferences pref = getSharedPreferences(prefName, 0);
        long value = pref.getLong(key, 0);
        return value;
    }

    public void savePrefi(String prefName, String key, long value){
        SharedPreferences pref = getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.commit();
    }

	// Throws any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * One chat row. Name selects how the row is drawn: "date", "invite05482154feg52", "me", or any
	 * other value for another person.
	 */
	class Person {

		private String Name;

		private String Nickname;

		private String Message;

		private String Date;

		private String Time;

		public Person(String name, String nickname, String msg, String date, String time){

			Name=name;

			Nickname=nickname;

			Message=msg;

			Date=date;

			Time=time;

		}

		public String getName(){

			return Name;

		}

		public String getNickname(){

			return Nickname;

		}

		public String getMessage(){

			return Message;

		}

		public String getDate(){

			return Date;

		}

		public String getTime(){

			return Time;

		}

	}

	private class PersonAdapter extends ArrayAdapter<Person> {

        private ArrayList<Person> items;

        LayoutInflater inflater;

        public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> items) {
            super(context, textViewResourceId, items);

            this.items = items;

			inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        /**
         * Views are recycled. Visibility, listeners and backgrounds are set on every branch for
         * every row, because a reused view still carries the previous row's state.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

			final Person p = items.get(position);
			String name = p.getName();

            View v = convertView;

			ViewHolder holder;

			// Theme drawables and colours are applied only once, when the row is inflated, since
			// they do not vary per row.
			if (v == null) {

				holder = new ViewHolder();

                v = inflater.inflate(R.layout.rowl, null);

				holder.meRowOuter = (LinearLayout)v.findViewById(R.id.layer00);
				holder.inviteRow = (LinearLayout)v.findViewById(R.id.layer03);
				holder.meRow = (LinearLayout)v.findViewById(R.id.layer01);
				holder.otherRow = (LinearLayout)v.findViewById(R.id.layer02);

                holder.otherBubble1 = (LinearLayout)v.findViewById(R.id.bubble_layer01);
                holder.otherBubble2 = (LinearLayout)v.findViewById(R.id.bubble_layer02);

                holder.linkLayer1=(FrameLayout)v.findViewById(R.id.button_layer01);
                holder.linkLayer2=(FrameLayout)v.findViewById(R.id.button_layer02);
                holder.linkB=(Button)v.findViewById(R.id.button02);

                holder.time1 = (TextView)v.findViewById(R.id.bottomtext00);
                holder.invite = (TextView)v.findViewById(R.id.bottomtext03);
                holder.invimg = (ImageView)v.findViewById(R.id.invite);
				holder.metime = (TextView)v.findViewById(R.id.timetext01);
                holder.metalk = (TextView)v.findViewById(R.id.bottomtext01);
                holder.resend = (Button)v.findViewById(R.id.resend);

                holder.thumbnail = (ImageView)v.findViewById(R.id.thumbnail02);
                holder.otherNickname = (TextView) v.findViewById(R.id.toptext02);
                holder.otherMessage = (TextView) v.findViewById(R.id.bottomtext02);
                holder.otherMessageAlt = (TextView) v.findViewById(R.id.bottomtext2);
                holder.otherTime = (TextView) v.findViewById(R.id.timetext02);

                holder.itemImage = (ImageView) v.findViewById(R.id.item01);

				holder.meRowOuter.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_chatroom_message_info_me_bg"));
				holder.inviteRow.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_chatroom_message_info_me_bg"));
				holder.metime.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_chatroom_message_info_bg"));
				holder.metalk.setTextColor(lib.thmColor(getApplicationContext(),"thm_chatroom_my_message_font_color"));
				holder.metime.setTextColor(lib.thmColor(getApplicationContext(),"thm_chatroom_infobox_time_font_color"));
				holder.otherMessageAlt.setTextColor(lib.thmColor(getApplicationContext(),"thm_chatroom_other_message_font_color"));
				holder.otherTime.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_chatroom_message_info_bg"));
				holder.otherTime.setTextColor(lib.thmColor(getApplicationContext(),"thm_chatroom_infobox_time_font_color"));

				v.setTag(holder);


			} else {

				holder = (ViewHolder) v.getTag();

			}

            if (p != null) {

            	String[] linkdata;

                // A message holding "_seP0913Sep_" is split on that token; otherwise it is split
                // on "/". Three or more parts show the link button, and part [2] is the link. For
                // example, "hi/x/pkg" gives link "pkg".
                if (p.getMessage().contains("_seP0913Sep_")){
                    linkdata=p.getMessage().split("_seP0913Sep_");
                }
                else{
                    linkdata=p.getMessage().split("/");
                }


				if (linkdata.length > 2){
                    holder.linkLayer1.setVisibility(View.VISIBLE);
                    holder.linkLayer2.setVisibility(View.VISIBLE);

					String link;

                        if (p.getMessage().contains("_seP0913Sep_")){
                            link=p.getMessage().split("_seP0913Sep_")[2];
                        }
                        else{
                            link=p.getMessage().split("/")[2];
                        }


                    // This literal link only changes the button label, and its click does nothing.
                    // Any other link opens the store details page for that id.
                    if (link.equals("포인트받기key0000")){
                    	holder.linkB.setText("포인트 받기");
                    }

                    // Copied to a final local so the anonymous listener can capture it.
                    final String finalLink1 = link;
                    holder.linkB.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (finalLink1.equals("포인트받기key0000")){

                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + finalLink1));
                            startActivity(intent);
                        }
                    }});
                }
                else{
                   holder.linkLayer1.setVisibility(View.GONE);
                    holder.linkLayer2.setVisibility(View.GONE);
                }

                holder.thumbnail.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        PersonInfo ipi=new PersonInfo();//intent personinfo

                        ipi.name=p.getName();

                        // When the wall's own profile is shown, the popup is filled from the local
                        // profile preferences. Otherwise it uses the friend data stored under the
                        // row's name.
                        if(info.age.equals("자신")){
                                    ipi.age="me";
                                    ipi.nickname=info.name;
                                    ipi.message=getPref("profile", "pmessage");
                                    ipi.old="동갑";
                                    ipi.rlt="자신";
                                    ipi.sex=getPref("profile", "psex");
                                }
                                else{
                                    ipi.age=lib.getFrInfo(Chat_WALL.this,p.getName(),"relation");
                                    ipi.nickname=lib.getFrInfo(Chat_WALL.this,p.getName(),"nickname");
                                    ipi.message=lib.getFrInfo(Chat_WALL.this,p.getName(),"msg");
                                    ipi.old=lib.getFrInfo(Chat_WALL.this,p.getName(),"old");
                                    ipi.rlt=lib.getFrInfo(Chat_WALL.this,p.getName(),"rel_new");
                                    // A non-empty "rlt" preference saved under the friend's name
                                    // overrides rel_new.
                                    if(!getPref(ipi.name,"rlt").equals("")){
                                        ipi.rlt=getPref(ipi.name,"rlt");
                                    }
                                    ipi.sex=lib.getFrInfo(Chat_WALL.this,p.getName(),"sex");
                                }
                        
						Intent intent = new Intent(Chat_WALL.this, ImagePopup.class);

						intent.putExtra("personinfo", ipi);

						startActivity(intent);

					}
                });

                if (name.equals("date")){
                    // date separator row
                	holder.meRowOuter.setVisibility(View.VISIBLE);
                	holder.inviteRow.setVisibility(View.INVISIBLE);
                	holder.meRow.setVisibility(View.GONE);
                	holder.otherRow.setVisibility(View.GONE);
                    holder.time1.setText(p.getDate());
                }
                else{
                    if (name.equals("invite05482154feg52")) {// invite message
						holder.meRowOuter.setVisibility(View.INVISIBLE);
						holder.inviteRow.setVisibility(View.VISIBLE);
						holder.meRow.setVisibility(View.GONE);
						holder.otherRow.setVisibility(View.GONE);
                    	holder.invite.setText(p.getMessage());
                    }
                    else{
                        if(name.equals("me")){
                        	holder.meRowOuter.setVisibility(View.INVISIBLE);	
                        	holder.inviteRow.setVisibility(View.INVISIBLE);
                        	holder.meRow.setVisibility(View.VISIBLE);
                        	holder.otherRow.setVisibility(View.GONE);


							// The "errSend1010" prefix marks a failed send. It is stripped for
							// display, and the row shows a resend button in place of the time. The
							// stripped text and position are captured for resendConfirm.
							final String message=p.getMessage().replace("errSend1010","");

							if (p.getMessage().startsWith("errSend1010")) {
								holder.metime.setVisibility(View.GONE);
								holder.resend.setVisibility(View.VISIBLE);
								holder.resend.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										resendConfirm(message, position);
									}
								});
							}else{
								holder.metime.setVisibility(View.VISIBLE);
								holder.resend.setVisibility(View.GONE);
							}

				        	holder.metime.setText(p.getTime());

                            // Uses the non-short-circuit & and |. The row is highlighted when
                            // sharei > 0 and position lies within sharenos..sharenoe inclusive, or
                            // when position equals sharenos, whatever sharei is.
                            if((sharei>0&(position>=sharenos&position<=sharenoe))|(position==sharenos)){
                            	holder.metalk.setBackgroundResource(R.drawable.bubble_rs);
                            }
                            else{
                            	holder.metalk.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_chatroom_message_bubble_me_bg"));
                            }
				        	holder.metalk.setText(message);
                        }else {//other
                        	holder.meRowOuter.setVisibility(View.INVISIBLE);
                        	holder.inviteRow.setVisibility(View.INVISIBLE);
                        	holder.meRow.setVisibility(View.INVISIBLE);
                        	holder.otherRow.setVisibility(View.VISIBLE);

                            String image1 = "", image2 = "";

							// The profile thumbnail path is used for both candidates. For friends,
							// the _t.png file is tried before _t.jpg, and the theme default is
							// used when neither exists.
							if(info.age.equals("자신")){
								image1 = AppCon.mSdPath0 + "Gatalk3/profile/profile_t.png";
								image2 = AppCon.mSdPath0 + "Gatalk3/profile/profile_t.png";
							} else {
								image1 = mSdPath3 + p.getName() + "_t.png";
								image2 = mSdPath3 + p.getName() + "_t.jpg";
							}

							File imgFile = new File(image1);
                            File imgFile2 = new File(image2);

                            if (imgFile.exists()) {
                                // Stored in the field b, so b holds only the last decoded
                                // thumbnail, not this row's.
                                b =decodeFile( imgFile);
                                holder.thumbnail.setImageBitmap(b);
                            }else if (imgFile2.exists()) {
                                b =decodeFile( imgFile2);
                                holder.thumbnail.setImageBitmap(b);
                            }
                            else{
                                holder.thumbnail.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_general_default_profile_image"));
                            }

                        	holder.otherNickname.setText(p.getNickname());

                            // Same range rule as the "me" branch, applied to both bubble layers.
                            if ((sharei > 0 & (position >= sharenos & position <= sharenoe))|(position == sharenos)) {
                                holder.otherBubble1.setBackgroundResource(R.drawable.bubble_ls);
                                holder.otherBubble2.setBackgroundResource(R.drawable.bubble_ls);
                            } else {
                                holder.otherBubble1.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_chatroom_message_bubble_you_bg"));
                                holder.otherBubble2.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_chatroom_message_bubble_you_bg"));
                            }
							// For link messages only the text before the first separator is shown.
							// For plain text this is everything before the first "/".
							holder.otherMessage.setText(linkdata[0]);
						    holder.otherMessageAlt.setText(linkdata[0]);
							holder.otherTime.setText(p.getTime());
                        }
                    }
                }

			}

            return v;

        }

            public class ViewHolder{

                LinearLayout meRowOuter;
                LinearLayout inviteRow;

                LinearLayout meRow;
                LinearLayout otherRow;

                LinearLayout otherBubble1;
                LinearLayout otherBubble2;

                FrameLayout linkLayer1;
                FrameLayout linkLayer2;

                Button linkB;

                TextView time1;
                TextView invite;
                ImageView invimg;
                TextView metime;
                ImageView thumbnail;
                TextView otherNickname;
                TextView otherMessage;
                TextView otherMessageAlt;
                TextView otherTime;
                ImageView itemImage;
                TextView metalk;

                Button resend;

            }

	}

	/**
	 * saveChatT runs inside the constructor, so it executes on the thread that creates this
	 * object, whether or not start() is called.
	 */
	private class SaveChatThread extends Thread{
		public SaveChatThread(String data) {
			saveChatT(data);
		}
	}

    private class SaveChatlistThread extends Thread{
        public SaveChatlistThread(final String savepath, final String flag, final String chatsetdata) {
        }
    }

	public void removeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3){
		
	}

	private void showLoading(boolean isLoading) {
		((LinearLayout)findViewById(R.id.layer_load)).setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onAdClicked(MaxAd ad) {

	}

	@Override
	public void onAdExpanded(MaxAd ad) {

	}

	@Override
	public void onAdCollapsed(MaxAd ad) {

	}

	@Override
	public void onAdDisplayFailed(MaxAd ad, MaxError error) {

	}

	@Override
	public void onAdDisplayed(MaxAd ad) {

	}

	@Override
	public void onAdHidden(MaxAd ad) {

	}
}
