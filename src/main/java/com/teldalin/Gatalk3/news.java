/*
 * Builds the file URL from info.name and the locale, then asks ConnectControler for it as JSON
 * with onNotify as the callback. onNotify only posts a Message, so n_orders and the adapter change
 * only inside listHandler. Opening an entry inserts the same Map object again right after its
 * title. isText recognises that second copy by reference, and the adapter and the click handler
 * both key off that test.
 */
package com.teldalin.Gatalk3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.Gatalk3.databinding.RowNewsBinding;
import com.teldalin.Gatalk3.databinding.RowNewsTBinding;
import com.teldalin.lib.Lib;
import com.teldalin.ranking.ConnectControler;
import com.teldalin.ranking.HttpConnection;
import com.teldalin.ranking.IRequestMethod;
import com.teldalin.ranking.OnNotifyEventListener;
import com.teldalin.ranking.Rank;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Help (PI name="help") or news (name="news") from the server: the list
 * Chat_DB.IP/news/<name>_<ko|en>.json, {"execute":"done","list":[{"title","date","content"}]},
 * newest first. Each entry shows its title and date (row_news_t); tapping it opens or closes its
 * text below it (row_news).
 */
public class news extends AppCompatActivity {
	/**
	 * Title entries in server order. Each open entry appears a second time at the next index, and
	 * each Map carries an "open" value of "0" or "1".
	 */
	ArrayList<Map> n_orders = new ArrayList<Map>();
	ArrayAdapter<Map> n_adapter;
	PersonInfo info;
	Rank mRank = new Rank();
	Lib lib = new Lib();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(getPref("setting", "orientation").equals("가로")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else if(getPref("setting", "orientation").equals("세로")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		info = getIntent().getExtras().getParcelable("personinfo");
		// The main screen's news badge stays off until the server tells a newer number.
		if(info.name.equals("news")){
			// Opening news stores the current Chat_DB.news_no under newcorner/news_no. Help leaves
			// that value alone.
			getSharedPreferences("newcorner", MODE_PRIVATE).edit().putLong("news_no", Chat_DB.news_no).commit();
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(info.name.equals("help") ? R.string.help : R.string.news));
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));
		LinearLayout l01 = (LinearLayout) findViewById(R.id.l01);
		l01.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_setting_bg"));

		ListView list = (ListView) findViewById(R.id.list4);
		n_adapter = new NewsAdapter(this, n_orders);
		list.setAdapter(n_adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id){
				// Taps on a text row are ignored, so only title rows toggle.
				if(isText(pos)) return;
				Map item = n_orders.get(pos);
				// A title row's text row follows it while it is open.
				if(item.get("open").equals("1")){
					item.put("open", "0");
					n_orders.remove(pos+1);
				}else{
					item.put("open", "1");
					n_orders.add(pos+1, item);
				}
				n_adapter.notifyDataSetChanged();
			}
		});

		showLoading(true);
		// Only "ko", in any case, picks the Korean file. For example, help with "KO" loads
		// help_ko.json, and every other locale loads the _en file.
		String lang = Chat_DB.mlocale.equalsIgnoreCase("ko") ? "ko" : "en";
		ConnectControler mConnection = new ConnectControler(Chat_DB.IP + "/news/" + info.name + "_" + lang + ".json", null, IRequestMethod.METHOD.GET);
		mConnection.onConnection(HttpConnection.DATA_TYPE.JSON, onNotify, "", "", null, 1);
	}

	private OnNotifyEventListener onNotify = new OnNotifyEventListener() {
		@Override
		public void onNotify2(boolean success, int resultCode, Object responseData) {
		}

		@Override
		public void onNotify(boolean success, int resultCode, Object responseData, String a, String b, Map param, int count) {
			// A failed request, or an "execute" other than "done", sends what=0, which the handler
			// turns into a network error toast.
			if (success && mRank.PasingSingleValue(responseData, "execute").equals("done")) {
				listHandler.sendMessage(Message.obtain(listHandler, 1, mRank.PasingList(responseData, "title", "date", "content")));
			} else {
				listHandler.sendMessage(Message.obtain(listHandler, 0));
			}
		}
	};

	/**
	 * Created without a Looper, the Handler uses the looper of the thread that builds the
	 * activity, which is the main thread. That lets handleMessage touch views.
	 */
	Handler listHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showLoading(false);
			if (msg.what == 1) {
				// Clearing first keeps a repeated response from doubling the list. Every entry
				// starts closed.
				n_orders.clear();
				for (Map m : (List<Map>) msg.obj) {
					m.put("open", "0");
					n_orders.add(m);
				}
				n_adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(news.this, getResources().getString(R.string.err_ntw), Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * An open entry stands twice in the list, the second time for its text.
	 */
	private boolean isText(int position) {
		// Uses == and not equals, so two separate entries with identical fields stay two title
		// rows. Position 0 is always a title row.
		return position > 0 && n_orders.get(position - 1) == n_orders.get(position);
	}

	private void showLoading(boolean show) {
		LinearLayout loading = (LinearLayout) findViewById(R.id.layer_load);
		loading.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Title rows (row_news_t) and text rows (row_news).
	 */
	private class NewsAdapter extends ArrayAdapter<Map> {
		public NewsAdapter(Context context, ArrayList<Map> items) {
			super(context, R.layout.row_news_t, items);
		}

		@Override
		public int getViewTypeCount() {
			// Two view types keep ListView from handing a recycled title row to the text-row
			// binding, or the reverse.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return isText(position) ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Map p = n_orders.get(position);
			if (isText(position)) {
				// bind(convertView) relies on ListView passing back only a view of the same item
				// view type.
				RowNewsBinding row = convertView == null ? RowNewsBinding.inflate(getLayoutInflater(), parent, false) : RowNewsBinding.bind(convertView);
				row.bottomtext.setText((String) p.get("content"));
				return row.getRoot();
			}
			RowNewsTBinding row = convertView == null ? RowNewsTBinding.inflate(getLayoutInflater(), parent, false) : RowNewsTBinding.bind(convertView);
			// The theme background and title colour are set again on every bind, because recycled
			// rows are reused.
			row.getRoot().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_default_list_item_bg"));
			row.toptext.setTextColor(lib.thmColor(getApplicationContext(), "thm_general_default_list_item_title_font_color"));
			row.toptext.setText((String) p.get("title"));
			row.timetext.setText((String) p.get("date"));
			return row.getRoot();
		}
	}

	public String getPref(String t, String key){
		SharedPreferences pre = getSharedPreferences(t, MODE_PRIVATE);
		return pre.getString(key, "");
	}

	@Override
	public void onBackPressed() {
		// Stamps pass/onstoptime as the other screens do before finishing.
		getSharedPreferences("pass", MODE_PRIVATE).edit().putString("onstoptime", "" + System.currentTimeMillis()).commit();
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow enabled in onCreate behaves like Back, stamp included.
		switch(item.getItemId()){
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
