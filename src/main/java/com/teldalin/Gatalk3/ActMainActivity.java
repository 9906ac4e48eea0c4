package com.teldalin.Gatalk3;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.BillingService;
import com.android.vending.billing.Consts.PurchaseState;
import com.android.vending.billing.Consts.ResponseCode;
import com.android.vending.billing.PurchaseObserver;
import com.android.vending.billing.ResponseHandler;
import com.teldalin.Gatalk3.databinding.BillingBinding;
import com.teldalin.Gatalk3.databinding.BillingNotSupportedBinding;
import com.teldalin.Gatalk3.databinding.ItemRowBinding;
import com.teldalin.lib.ChkProduct;
import com.teldalin.lib.Lib;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The purchase screen: buys one product through in-app billing, the remove-ads product
 * ("add_free_001") that Setting opens it for, or the item of the item store (itempurchase).
 * A paid purchase is recorded in PurchaseDatabase; ChkProduct reads the records back, and after
 * a paid answer the "product" prefs the screens check are set from what it finds.
 */
public class ActMainActivity extends AppCompatActivity {
	private static final String TAG = "ActMainActivity";
	BillingBinding binding;
	private BillingService mBillingService;
	private ActPurchaseObserver mPurchaseObserver;
	private PurchaseDatabase mPurchaseDatabase;
	// the product to buy and the developer payload sent with the request
	private String mItemName = "", mPayloadContents = "";
	ArrayList<String> list_item = new ArrayList<String>();
	int owned = 0;
	Lib lib = new Lib();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Needs the "personinfo" extra; its name field is sent as the payload and its age field
		// names the product to buy.
		PersonInfo info = getIntent().getExtras().getParcelable("personinfo");
		mPayloadContents = info.name;
		mItemName = info.age;

		binding = BillingBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		getSupportActionBar().setTitle(getResources().getString(R.string.purchase));
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));

		mPurchaseObserver = new ActPurchaseObserver();
		mBillingService = new BillingService();
		mPurchaseDatabase = new PurchaseDatabase(this);
		// Runs before setupWidgets so owned is set when the row is first drawn.
		checkProduct();
		setupWidgets();

		// The answer comes to the observer once the screen is started.
		if (!mBillingService.checkBillingSupported()) {
			showNotSupported();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Billing answers reach this screen only between start and stop.
		ResponseHandler.register(mPurchaseObserver);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ResponseHandler.unregister(mPurchaseObserver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPurchaseDatabase.close();
	}

	private void setupWidgets() {
		// Buying waits for billing to answer that it is supported.
		binding.buyButton.setEnabled(false);
		binding.buyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!mBillingService.requestPurchase(mItemName, mPayloadContents)) {
					showNotSupported();
				}
			}
		});
		// The list only ever holds the one product on sale.
		list_item.add(mItemName);
		binding.itemChoices.setAdapter(new ItemAdapter());
	}

	private void showNotSupported() {
		BillingNotSupportedBinding notSupported = BillingNotSupportedBinding.inflate(getLayoutInflater());
		notSupported.message.setText(R.string.billing_not_supported_message);
		setContentView(notSupported.getRoot());
		getSupportActionBar().setTitle(getResources().getString(R.string.billing_not_supported_title));
	}

	private String itemTitle(String itemId) {
		if (itemId.equals(itemstore.item_code_001)) {
			return itemstore.item_name_001;
		}
		return getResources().getString(R.string.add_free);
	}

	/**
	 * Keeps a paid product in PurchaseDatabase as ChkProduct reads it: the remove-ads product
	 * with the user's account, an item of the store with its end time and end day.
	 */
	private void recordPurchase(String itemId, long purchaseTime) {
		String record;
		if (itemId.equals(itemstore.item_code_001)) {
			// The end time lies item_end_001 days after the purchase, at 86,400,000 ms a day.
			long end = purchaseTime + itemstore.item_end_001 * 24 * 60 * 60 * 1000;
			String endDay = new SimpleDateFormat(Chat_DB.mdateform).format(new Date(end));
			record = "254_Gatalk_item_Item_purchased_fr51200de" + itemstore.item_name_001 + itemId + "|" + end + "|" + endDay;
		} else {
			record = itemId + Chat_DB.myEmailid + "com.google";
		}
		// The record goes through lib.enc0 before it is stored; its layout must stay as ChkProduct
		// reads it back.
		mPurchaseDatabase.updatePurchase(lib.enc0(record));
	}

	/** Works out from what ChkProduct finds bought whether the product on sale is owned. */
	private ChkProduct checkProduct() {
		ChkProduct product = new ChkProduct();
		product.getPointNew(this);
		product.checkProductNew(this);
		// Besides working out owned, this copies the found end day into itemstore.
		itemstore.end_day_001_m = product.end_day_001_m;
		// A store item is owned by its item flag; any other product by the remove-ads flag.
		if (mItemName.equals(itemstore.item_code_001)) {
			owned = product.item_pur_001;
		} else {
			owned = product.add;
		}
		return product;
	}

	private class ActPurchaseObserver implements PurchaseObserver {
		@Override
		public void onBillingSupported(boolean supported) {
			if (supported) {
				// owned 1 means already bought: the button stays disabled and the text says
				// purchased.
				binding.billingSupported.setText(owned == 1 ? R.string.purchased : R.string.items_for_sale);
				binding.buyButton.setEnabled(owned == 0);
			} else {
				showNotSupported();
			}
		}

		@Override
		public void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity,
				long purchaseTime, String developerPayload) {
			if (purchaseState == PurchaseState.PURCHASED) {
				recordPurchase(itemId, purchaseTime);
				// The prefs follow what ChkProduct reads back after recording, not the billing
				// answer alone; add and add_f both follow the remove-ads flag.
				ChkProduct product = checkProduct();
				savePref("product", "add", product.add == 1 ? "on" : "off");
				savePref("product", "add_f", product.add == 1 ? "on" : "off");
				savePref("product", "chatback", product.item_pur_001 == 1 ? "on" : "off");
				binding.billingSupported.setText(R.string.purchase_complete);
				binding.buyButton.setEnabled(false);
				((BaseAdapter) binding.itemChoices.getAdapter()).notifyDataSetChanged();
				Toast.makeText(ActMainActivity.this, getResources().getString(R.string.success_purchase), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onRequestPurchaseResponse(String productId, ResponseCode responseCode) {
			if (responseCode == ResponseCode.RESULT_OK) {
				if (AppCon.testmode == 1) Log.i(TAG, "purchase sent: " + productId);
			} else {
				Toast.makeText(ActMainActivity.this, getResources().getString(R.string.error_purchase), Toast.LENGTH_LONG).show();
			}
		}
	}

	/** The product on sale, with how many the user owns. */
	class ItemAdapter extends BaseAdapter {
		public int getCount() {
			return list_item.size();
		}

		public Object getItem(int position) {
			return list_item.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ItemRowBinding row = ItemRowBinding.inflate(getLayoutInflater(), parent, false);
			row.itemName.setText(itemTitle(list_item.get(position)));
			row.itemQuantity.setText(getResources().getString(R.string.items_you_own) + " " + owned);
			return row.getRoot();
		}
	}

	@Override
	public void onBackPressed() {
		// The leave time is stored in the "pass" prefs before the screen finishes.
		savePref("pass", "onstoptime", "" + System.currentTimeMillis());
		finish();
	}

	public void savePref(String pref, String key, String str) {
		SharedPreferences pref_d = getSharedPreferences(pref, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref_d.edit();
		editor.putString(key, str);
		// commit writes before returning, so a screen that reads the prefs next sees the new
		// value.
		editor.commit();
	}
}
