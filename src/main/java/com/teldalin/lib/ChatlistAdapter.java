/*
 * Fills a ListView of chat rooms from Chatlist items and mixes in ad rows. getItemViewType and
 * getView test the same two conditions, a stored native ad at position Chatlist_fragment.r and
 * Cauly's ad positions for Chatlist_fragment.chatlistview, so ListView recycles ad rows and chat
 * rows separately. Every other position inflates or reuses row2 and binds it as either the
 * new-chat button row or a conversation row. refreshAdapter swaps in new data by changing the list
 * it shares with the ArrayAdapter superclass.
 */
package com.teldalin.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.Gatalk3.AppCon;
import com.teldalin.Gatalk3.Chat_DB;
import com.teldalin.Gatalk3.Chatlist_fragment;
import com.teldalin.Gatalk3.Friendlist_choose;
import com.teldalin.Gatalk3.PersonInfo;
import com.teldalin.Gatalk3.R;
import com.facebook.ads.NativeAd;
import com.fsn.cauly.CaulyNativeAdHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatlistAdapter extends ArrayAdapter<Chatlist>
{
	Context mcontext;
	private NativeAd ad;
	/**
	 * Same list object as the one passed to the superclass, so changes made through this field
	 * change what the ArrayAdapter reports.
	 */
	private ArrayList<Chatlist> items;
	LayoutInflater inflater;
	View adView_face;
	Lib lib = new Lib(); 
	String friendPath;
	private static final int YOUR_ITEM_COUNT = 1;
	private static final int YOUR_ITEM_TYPE = 0;
	/**
	 * Last decoded thumbnail, shared by all rows and passed back into lib.decodeFile on the next
	 * decode.
	 */
	Bitmap thumbBitmap = null;
	
    @Override
    public int getViewTypeCount() 
    {
        // Two view types: 0 for chat rows and 1 (YOUR_ITEM_COUNT) for ad rows, matching the values
        // getItemViewType returns.
        return YOUR_ITEM_COUNT + 1;
    }
  
    @Override
    public int getItemViewType(int position) 
    {
    	if(position == Chatlist_fragment.r && this.ad != null)
        {
			return YOUR_ITEM_COUNT;
        }
    	
    	if(CaulyNativeAdHelper.getInstance().isAdPosition(Chatlist_fragment.chatlistview, position))
    	{
    		return YOUR_ITEM_COUNT;
    	}
    	

    	return YOUR_ITEM_TYPE;
    }  
	
	public ChatlistAdapter(Context context, int resourceId, ArrayList<Chatlist> chatlist)
	{
		super(context, resourceId, chatlist );
		mcontext = context;
		items = chatlist;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Friend thumbnails are read from this folder as <name>_t.png or <name>_t.jpg. The folder
		// is created up front if absent, and the result of mkdirs is not checked.
		friendPath = AppCon.mSdPath0+"Gatalk3/friend/";
		File fo = new File(friendPath);
		if(!fo.isDirectory())
		{
			fo.mkdirs();
		}	
	}
	
	public void refreshAdapter(ArrayList<Chatlist> mnewlist)
	{
		// Because items is cleared before addAll, mnewlist must be a different list object from
		// items, or the adapter ends up empty.
		items.clear();
		items.addAll(mnewlist);
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
		// The two ad checks run before convertView is inflated or bound, so ad rows never go
		// through row2 binding. Their order matches getItemViewType.
		View v = convertView;
		
		//네이티브 광고
		if(position == Chatlist_fragment.r && this.ad != null)
        {
			return adView_face;
        }
		
		//카울리 광고
		if(CaulyNativeAdHelper.getInstance().isAdPosition(Chatlist_fragment.chatlistview, position)) 
		{
			return CaulyNativeAdHelper.getInstance().getView(Chatlist_fragment.chatlistview, position, convertView);
		}
		
		if (v == null) 
		{
			v = inflater.inflate(R.layout.row2, null);
		}
		
		
		Chatlist chat = items.get(position);		
		
		if (chat != null)
		{
			FrameLayout l01 = (FrameLayout) v.findViewById(R.id.l01);
			l01.setBackgroundDrawable(lib.thmDraw(mcontext.getApplicationContext(), "thm_general_default_list_item_bg"));
			
			
            LinearLayout l000 = (LinearLayout)v.findViewById(R.id.l000);
            LinearLayout l001 = (LinearLayout)v.findViewById(R.id.l001);
            RelativeLayout l002 = (RelativeLayout)v.findViewById(R.id.l002);
            
            Button btn_chates = (Button)v.findViewById(R.id.Button001);
			
			ImageView thumb = (ImageView) v.findViewById(R.id.thumbnail);
			TextView newme = (TextView) v.findViewById(R.id.newme);
			TextView toptext = (TextView) v.findViewById(R.id.toptext);
			TextView bottomtext = (TextView) v.findViewById(R.id.bottomtext);
			TextView timetext = (TextView) v.findViewById(R.id.timetext);
			TextView gnotext = (TextView) v.findViewById(R.id.gno);
			
			toptext.setTextColor(lib.thmColor(mcontext.getApplicationContext(), "thm_general_default_list_item_title_font_color"));
			bottomtext.setTextColor(lib.thmColor(mcontext.getApplicationContext(), "thm_chatlist_message_font_color"));
			
			
			//친구목록에서 새 대화방 개설하는 버튼
			if(chat.getName().equals("button"))
			{
				l000.setVisibility(View.VISIBLE);
				l001.setVisibility(View.INVISIBLE);
				l002.setVisibility(View.GONE);
				
				// A new listener is set on every bind and replaces the one left on a recycled
				// view. The friend chooser opens only when Chat_DB.list_friend is non-empty;
				// otherwise a toast is shown.
				btn_chates.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if(Chat_DB.list_friend.size()>0)
						{
							Intent intent = new Intent(mcontext, Friendlist_choose.class);
							PersonInfo A = new PersonInfo();
							A.A = "채팅";
							intent.putExtra("personinfo", A);
							mcontext.startActivity(intent);
						}
						else
						{
							Toast.makeText(mcontext, mcontext.getResources().getString(R.string.nofriend_info), Toast.LENGTH_LONG).show();
						}
						
					}
				});
			}
			else
			{
				l000.setVisibility(View.INVISIBLE);
				l001.setVisibility(View.VISIBLE);
				l002.setVisibility(View.GONE);

				if(thumb != null)
				{
					
					// Rooms whose cid starts with this prefix get the group icon. Other rooms look
					// for a thumbnail file, PNG before JPG, and fall back to the default profile
					// image.
					if(chat.getCid().startsWith("GajjaTalkGroupChat0621"))
					{
						thumb.setImageResource(R.drawable.group_chat);
					}
					else
					{
						File file01 = null;
						File file02 = null;
						if(chat.getRelation().equals("자신"))
						{
							file01 = new File(AppCon.mSdPath0+"Gatalk3/profile/profile_t.png");
							file02 = new File(AppCon.mSdPath0+"Gatalk3/profile/profile_t.png");
						}
						else
						{
							file01 = new File(friendPath+chat.getName()+"_t.png");
							file02 = new File(friendPath+chat.getName()+"_t.jpg");
						}
						
						if(file01.exists())
						{
							thumbBitmap = lib.decodeFile(file01, thumbBitmap);
							thumb.setImageBitmap(thumbBitmap);
						}
						else if(file02.exists())
						{
							thumbBitmap = lib.decodeFile(file02, thumbBitmap);
							thumb.setImageBitmap(thumbBitmap);
						}
						else
						{
							thumb.setImageResource(R.drawable.thm_general_default_profile_image);
						}						
					}
				}
				
				if(newme != null)
				{
					// A zero count sets a transparent, empty badge so that a recycled view drops
					// the previous row's number.
					if(chat.getNewme()!=0)
					{
						newme.setBackgroundResource(R.drawable.newme_n);
						newme.setText(String.valueOf(chat.getNewme()));
					}
					else
					{
						newme.setBackgroundResource(R.drawable.trans);
						newme.setText("");
					}
					
				}
				
				if(toptext != null)
				{
					// For group rooms the name holds entries separated by "/§/", and the count
					// shown is the number of entries plus one. For example, "a/§/b" splits into 2
					// entries and shows (3), with "명" added only when Chat_DB.mlocale is "ko".
					// Other rooms clear gno so that a recycled view keeps no old count.
					int nnum = 0;
					if(chat.getCid().startsWith("GajjaTalkGroupChat0621"))
					{
						String[] temparr =  chat.getName().split("/§/");
						nnum = temparr.length+1;

						if(Chat_DB.mlocale.equals("ko"))
						{
							gnotext.setText("("+nnum+"명"+")");						
						}
						else
						{
							gnotext.setText("("+nnum+")");
						}
					}
					else
					{
						gnotext.setText("");
					}
					
					
					toptext.setText(chat.getThumb());					
				}
				if(bottomtext != null)
				{
					// Blank messages, the separator token on its own, and a lone "/" show
					// "Error!".
					if(chat.getMessage().trim().equals("") | chat.getMessage().length()==0 | chat.getMessage().equals(" ") |chat.getMessage().equals("_seP0913Sep_") | chat.getMessage().equals("/"))
					{
						bottomtext.setText("Error!");
					}
					else
					{

						if(AppCon.testmode== 1)
						{
							Log.w("Chatlist",chat.getMessage());
						}
						
						 String[] msg;
						 // The preview is the text before the first "_seP0913Sep_", or before the
						 // first slash when that token is absent. For example, "hi/12" shows "hi".
						 // msg is empty only when the message is made entirely of delimiters, such
						 // as "//", because split drops trailing empty parts.
						 if(chat.getMessage().contains("_seP0913Sep_"))
						 {
							 msg = chat.getMessage().split("_seP0913Sep_");
						 }
						 else
						 {
							 msg = chat.getMessage().split("\\/");
						 }
						 
						if(msg.length >0)
						{
							bottomtext.setText(msg[0]);
						}
						else
						{
							bottomtext.setText("Error!");
						}

						
					}
					
					// This second split only feeds the test-mode log and does not change the row.
					String msg[] = chat.getMessage().split("/");
					if(AppCon.testmode==1)
					{
						if(msg.length > 0)
						{
							Log.w("Test",msg[0]);
						}
						else
						{
							Log.w("Test", "length 0");
						}
					}
					
				}
				
				if(timetext != null)
				{
					// Today's date is formatted with Chat_DB.mdateform and compared as text with
					// the stored date, so rows from today show their time and older rows show
					// their date. The stored date must use the same pattern for this match to
					// work.
					Date date = new Date();
			        SimpleDateFormat formatter = new SimpleDateFormat(Chat_DB.mdateform);
					if(chat.getDate().equals(formatter.format(date)))
					{
						timetext.setText(chat.getTime());
					}
					else
					{
						timetext.setText(chat.getDate());
					}
				}
			}
		}
		
		return v;
	}

}
