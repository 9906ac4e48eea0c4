/*
 * Builds the "more" tab: it inflates the layout, themes its backgrounds, icons and text colours
 * through Lib, and wires buttons that open the profile, news, settings and teaching screens, plus
 * a word-chain invite or a relay-teach screen depending on Chat_DB.mlocale. The teach button opens
 * choosefriend2 for a result with request code 1, and onActivityResult forwards the returned
 * extras to TeachSmart. onResume refreshes the "N" badges from static flags on TabMain_fragment
 * and reloads the profile picture from storage. The KakaoLink objects are created at the end of
 * onCreateView and reused by sendKakaoTalkLink, so sending depends on that setup having succeeded.
 */
package com.teldalin.Gatalk3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.teldalin.lib.Lib;
import com.kakao.AppActionBuilder;
import com.kakao.AppActionInfoBuilder;
import com.kakao.KakaoLink;
import com.kakao.KakaoParameterException;
import com.kakao.KakaoTalkLinkMessageBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Created through newInstance with no argument bundle, so everything it shows comes from static
 * state, preferences and the locale read in onCreateView.
 */
public class more_fragment extends Fragment {

    /**
     * Only these button fields are kept; the other buttons in onCreateView are locals, because
     * nothing outside their listener setup needs them.
     */
    private Button profileButton;

    private Button teachButton;
    private Button newsButton;

    private Button pointButton;
    private Button storeButton;

    private Button settingButton;

    /**
     * Obtained from the application context in onCreateView; if getKakaoLink throws, this stays
     * null and so does the builder below.
     */
    private KakaoLink kakaoLink;
    /**
     * One builder is created per onCreateView and reused by every call to sendKakaoTalkLink.
     */
    private KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder;

    private static final String TAG_RECO_NORMAL = "reco normal";

    /**
     * Root of the inflated layout, kept so countnewi, called from onResume after onCreateView in
     * the fragment lifecycle, can look up the badge views.
     */
    View view;

    /**
     * Filled from the "setting" preference file under "myname"; an empty string when the key was
     * never saved.
     */
    String name;
    /**
     * Set to the locale's country code in onCreateView; for a ko-KR locale it becomes "KR", and it
     * stays "" until the view is created.
     */
    String con = "";

    /**
     * Resolves theme drawables and colours from key strings such as "thm_setting_bg", always using
     * the application context.
     */
    Lib lib = new Lib();

    /**
     * Profile picture view, assigned in onCreateView and updated in onResume only when the profile
     * file exists.
     */
    ImageView pimage03;

    TextView t3;
    TextView t4;
    TextView t5;
    TextView t6;

    ArrayList<String> user;

    /**
     * Returns a fragment with no arguments set, so the fragment reads no arguments back.
     */
    public static more_fragment newInstance() {
        return new more_fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // Logging is gated on AppCon.testmode being exactly 1; any other value logs nothing.
        if(AppCon.testmode == 1){
            Log.w("모어_프래그먼트", "진입_onCreat");
        }

    }

    String teachmode="";

    /**
     * Inflates R.layout.more without attaching it to the container, because the fragment manager
     * attaches the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.more,
                container, false);

        // getPref falls back to "" when the key is missing, so name is never null here.
        name = getPref("setting", "myname");

        LinearLayout ln01 = (LinearLayout)view.findViewById(R.id.l01);
        ln01.setBackgroundDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_setting_bg"));

        LinearLayout l_bottom = (LinearLayout)view.findViewById(R.id.bottom);

        l_bottom.setBackgroundDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_general_default_list_item_bg"));

        ImageView iv01 = (ImageView)view.findViewById(R.id.layout01);
        ImageView iv02 = (ImageView)view.findViewById(R.id.layout02);
        ImageView iv03 = (ImageView)view.findViewById(R.id.layout03);
        pimage03 = (ImageView)view.findViewById(R.id.pimage);

        TextView t_text01 = (TextView)view.findViewById(R.id.text01);
        TextView t_text02 = (TextView)view.findViewById(R.id.text02);
        TextView t_text03 = (TextView)view.findViewById(R.id.text03);

        // The country comes from the resource configuration's locale, not from Chat_DB.mlocale,
        // which drives the language-dependent choices below.
        Locale lc = getResources().getConfiguration().locale;

        con = lc.getCountry();
        String lang = lc.getLanguage();

        ImageView i_icon02 = (ImageView)view.findViewById(R.id.icon02);
        ImageView i_icon03 = (ImageView)view.findViewById(R.id.icon03);
        ImageView i_icon04 = (ImageView)view.findViewById(R.id.icon04);

        ImageView i_icon11 = (ImageView)view.findViewById(R.id.icon11);
        ImageView i_icon12 = (ImageView)view.findViewById(R.id.icon12);
        ImageView i_icon13 = (ImageView)view.findViewById(R.id.icon13);
        ImageView i_icon14 = (ImageView)view.findViewById(R.id.icon14);

        ImageView i_icon15 = (ImageView)view.findViewById(R.id.icon15);
        ImageView i_icon16 = (ImageView)view.findViewById(R.id.icon16);
        ImageView i_icon17 = (ImageView)view.findViewById(R.id.icon17);
        ImageView i_icon18 = (ImageView)view.findViewById(R.id.icon18);

        i_icon02.setImageDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_account_icon"));
        i_icon03.setImageDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_notice_icon"));
        i_icon04.setImageDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_setting_icon"));

        i_icon11.setImageDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_giftshop_icon"));

        // The icon at this slot depends on Chat_DB.mlocale: "ko" gets the game-centre icon, "en"
        // gets the relay-teach icon, and any other value keeps whatever the layout defines.
        if(Chat_DB.mlocale.equals("ko")){
            i_icon12.setImageDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_gamecenter_icon"));
        }else if(Chat_DB.mlocale.equals("en")){
            i_icon12.setImageDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_relay_teach_icon"));
        }

        TextView t_title01 = (TextView)view.findViewById(R.id.title01);
        TextView t_title02 = (TextView)view.findViewById(R.id.title02);
        TextView t_title03 = (TextView)view.findViewById(R.id.title03);
        TextView t_title04 = (TextView)view.findViewById(R.id.title04);

        TextView t_title11 = (TextView)view.findViewById(R.id.title11);
        TextView t_title12 = (TextView)view.findViewById(R.id.title12);
        TextView t_title13 = (TextView)view.findViewById(R.id.title13);
        TextView t_title14 = (TextView)view.findViewById(R.id.title14);

        t_title01.setTextColor(lib.thmColor(getActivity().getApplicationContext(), "thm_more_function_item_font_color"));
        t_title02.setTextColor(lib.thmColor(getActivity().getApplicationContext(), "thm_more_function_item_font_color"));
        t_title03.setTextColor(lib.thmColor(getActivity().getApplicationContext(), "thm_more_function_item_font_color"));
        t_title04.setTextColor(lib.thmColor(getActivity().getApplicationContext(), "thm_more_function_item_font_color"));

        t_title11.setTextColor(lib.thmColor(getActivity().getApplicationContext(), "thm_more_function_item_font_color"));

        // The label follows the same locale split as the icon and as storeButton's click handler:
        // "ko" shows the word-chain label, "en" shows the relay_teach string, and other locales
        // get empty text with no theme colour applied.
        if(Chat_DB.mlocale.equals("ko")){
            t_title12.setTextColor(lib.thmColor(getActivity().getApplicationContext(), "thm_more_function_item_font_color"));
            t_title12.setText("끝말잇기");
        }else if(Chat_DB.mlocale.equals("en")){
            t_title12.setTextColor(lib.thmColor(getActivity().getApplicationContext(), "thm_more_function_item_font_color"));
            t_title12.setText(getResources().getString(R.string.relay_teach));
        }else{
            t_title12.setText("");
        }

        t_title14.setTextColor(lib.thmColor(getActivity().getApplicationContext(), "thm_more_function_item_font_color"));

        if(!Chat_DB.market.equals("tstore")) {
            iv01.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });
        }

        iv02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        iv03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        // For this market value the three banner images and their captions are set to GONE rather
        // than INVISIBLE, so they take up no space in the layout.
        if(Chat_DB.market.equals("amazon")){

            iv01.setVisibility(View.GONE);
            iv02.setVisibility(View.GONE);
            iv03.setVisibility(View.GONE);

            t_text01.setVisibility(View.GONE);
            t_text02.setVisibility(View.GONE);
            t_text03.setVisibility(View.GONE);

        }


        profileButton = (Button) view.findViewById(R.id.Button01);
        profileButton.setBackgroundDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_bg"));
        profileButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // myprofile receives a PersonInfo under the key "personinfo", with only where set
                // to "3".
                PersonInfo mi = new PersonInfo();
                mi.where = "3";

                Intent myintent = new Intent(getActivity(), myprofile.class);
                myintent.putExtra("personinfo", mi);
                startActivity(myintent);

            }
        });

        teachButton = (Button) view.findViewById(R.id.Button02);
        teachButton.setBackgroundDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_bg"));
        teachButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Stores "view" for "teachsp" in the "newcorner" preference file before opening
                // the chooser, recording that this corner has been visited.
                savePref("newcorner", "teachsp", "view");

                // Every filter starts neutral: counters and indices at 0, and the sex and age
                // filters at -1. These are the same defaults onActivityResult uses when an extra
                // is missing.
                int mteachmode = 0;
                int reli = 0;
                int levelB = 0;
                int levelBi = 0;
                int personi = 0;
                int anii = 0;
                int smi = 0;
                int sdi = 0;
                int emi = 0;
                int edi = 0;

                int usex = -1;
                int rsex = -1;
                int rage = -1;

                int ani = 0;
                int week = 0;
                int time = 0;
                int rjob = 0;
                int ujob = 0;
                String info = "";

                // The extras put here go to choosefriend2, and the ones it sends back are re-read
                // in onActivityResult under matching keys.
                Intent i = new Intent(getActivity(), choosefriend2.class);
                i.putExtra("teachmode", mteachmode);

                i.putExtra("reli", reli);
                i.putExtra("levelB", levelB);
                i.putExtra("levelBi", levelBi);
                i.putExtra("personi", personi);

                i.putExtra("usex", usex);
                i.putExtra("rsex", rsex);
                i.putExtra("rage", rage);
                i.putExtra("ani", ani);
                i.putExtra("anii", anii);
                i.putExtra("smi", smi);
                i.putExtra("sdi", sdi);
                i.putExtra("emi", emi);
                i.putExtra("edi", edi);
                i.putExtra("week", week);
                i.putExtra("time", time);
                i.putExtra("rjob", rjob);
                i.putExtra("ujob", ujob);
                i.putExtra("info", info);

                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with requestcode 1, which is the only code handled there.
                startActivityForResult(i, 1);

            }
        });

        newsButton = (Button) view.findViewById(R.id.Button03);
        newsButton.setBackgroundDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_bg"));
        newsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                PersonInfo mi = new PersonInfo();
                // news is opened with a PersonInfo whose only field set is name "news".
                mi.name = "news";

                Intent myintent = new Intent(getActivity(), news.class);
                myintent.putExtra("personinfo", mi);
                startActivity(myintent);

            }
        });

        settingButton = (Button) view.findViewById(R.id.Button04);
        settingButton.setBackgroundDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_bg"));
        settingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent ninfo = new Intent(getActivity(), Setting.class);
                startActivity(ninfo);

            }
        });


        pointButton = (Button) view.findViewById(R.id.Button05);
        pointButton.setBackgroundDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_bg"));
        pointButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Marks the "homework" corner as viewed in "newcorner" before launching
                // TeachSmart.
                savePref("newcorner", "homework", "view");

                // TeachSmart receives this PersonInfo with name and A filled and no teach-mode
                // extras, unlike the path through onActivityResult.
                PersonInfo myinfo = new PersonInfo();
                myinfo.name = "homework0917";
                myinfo.A="엉뚱한 말로 신고된 말";

                Intent i = new Intent(getActivity(), TeachSmart.class);
                i.putExtra("personinfo", myinfo);
                startActivity(i);

            }
        });


        storeButton = (Button) view.findViewById(R.id.Button06);
        storeButton.setBackgroundDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_bg"));
        storeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The behaviour depends on Chat_DB.mlocale. "ko" opens the friend chooser only
                // when Chat_DB.list_friend has at least one entry, and shows the nofriend_info
                // toast otherwise. "en" marks relay_teach as viewed and opens TeachSmart. Any
                // other locale does nothing on click.
                if(Chat_DB.mlocale.equals("ko")){
                    if(Chat_DB.list_friend.size() > 0){
                        Intent i = new Intent(getActivity(), Friendlist_choose.class);

                        PersonInfo myinfo = new PersonInfo();
                        myinfo.A="채팅끝말잇기";
                        i.putExtra("personinfo",myinfo);
                        startActivity(i);
                        // The toast is shown after startActivity, so it appears over the newly
                        // opened friend chooser.
                        Toast.makeText(getActivity(), "끝말잇기에 참여할 친구들을 초대해 주세요.", Toast.LENGTH_LONG).show();

                    }else{
                        Toast.makeText(getActivity(), getResources().getString(R.string.nofriend_info), Toast.LENGTH_LONG).show();
                    }

                }else if(Chat_DB.mlocale.equals("en")){

                    // Recorded before launching, so the relay-teach badge state in preferences is
                    // updated even if the user backs out immediately.
                    savePref("newcorner", "relay_teach", "view");

                    PersonInfo mi = new PersonInfo();
                    mi.name = "relay_teach_221002";
                    mi.A="말 이어서 가르치기";

                    Intent myintent = new Intent(getActivity(), TeachSmart.class);
                    myintent.putExtra("personinfo", mi);
                    startActivity(myintent);

                }


            }
        });

        Button manualButton = (Button) view.findViewById(R.id.Button07);
        manualButton.setBackgroundDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_bg"));
        manualButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        Button galleryButton = (Button) view.findViewById(R.id.Button08);
        galleryButton.setBackgroundDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_bg"));
        galleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        // The share row is made visible only when checkPackage2 finds the exact package name;
        // otherwise its visibility stays as inflated.
        boolean kakaotalk_installed=false;
        kakaotalk_installed=checkPackage2("com.kakao.talk");

        if(kakaotalk_installed){
            FrameLayout linearLayout = (FrameLayout)view.findViewById(R.id.LayoutKakao);

            linearLayout.setVisibility(View.VISIBLE);

            Button kakaotalkButton = (Button) view.findViewById(R.id.ButtonKakao);
            kakaotalkButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // reportEvent runs before the link is sent, so any event it records happens
                    // even if sending fails.
                    reportEvent();
                    sendKakaoTalkLink();
                }
            });
        }

        Button Button09 = (Button) view.findViewById(R.id.Button09);
        Button09.setBackgroundDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_bg"));
        Button09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });


        Button Button10 = (Button) view.findViewById(R.id.Button10);
        Button10.setBackgroundDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_bg"));

        Button Button11 = (Button) view.findViewById(R.id.Button11);
        Button11.setBackgroundDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_bg"));

        Button Button12 = (Button) view.findViewById(R.id.Button12);
        Button12.setBackgroundDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_more_function_item_bg"));

        // 카카오링크

        try {
            // This runs last in onCreateView; a KakaoParameterException here shows its message in
            // a dialog and leaves the link fields unset.
            kakaoLink = KakaoLink.getKakaoLink(getActivity().getApplicationContext());
            kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
        } catch (KakaoParameterException e) {
            alert(e.getMessage());
        }


        // The same view is stored in the field for countnewi and returned to the fragment manager.
        return view;
    }

    // 추천 방식 선택 팝업

    private void recoConfirm() {
        // A two-choice dialog. The positive button opens Friendlist_choose with A set to "추천" and
        // a toast over it; the negative button sends the same KakaoTalk link as the share button.
        new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.reco_faketalk_title))
                .setMessage(getResources().getString(R.string.reco_faketalk_info))
                .setPositiveButton(getResources().getString(R.string.reco_faketalk_fishing), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {

                        Intent i = new Intent(getActivity(), Friendlist_choose.class);
                        PersonInfo myinfo = new PersonInfo();
                        myinfo.A = "추천";
                        i.putExtra("personinfo", myinfo);
                        startActivity(i);
                        Toast.makeText(getActivity(), getResources().getString(R.string.reco_faketalk_toast), Toast.LENGTH_LONG).show();


                    }
                })
                .setNegativeButton(getResources().getString(R.string.reco_faketalk_normal), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {

                        // 기본 추천
                        reportEvent();
                        sendKakaoTalkLink();

                    }
                })
                .show();

    }

    public void reportEvent() {
    }


    // 설치된 앱 중 해당 패키지가 있는지 확인
    private boolean checkPackage2(String pkg){
        final List<ApplicationInfo> packages;
        PackageManager pm;
        pm = getActivity().getPackageManager();
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if(pkg.equals(packageInfo.packageName)){
                return true;
            }
        }
        return false;
    }

    /**
     * Writes one string into the named private preference file; commit writes synchronously on the
     * calling thread and its boolean result is ignored.
     */
    public void savePref(String name, String key, String value) {
        SharedPreferences pref = getActivity().getSharedPreferences(name, getActivity().MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Reads a string from the named private preference file, returning "" when the key is absent.
     */
    public String getPref(String name, String key) {
        SharedPreferences pref = getActivity().getSharedPreferences(name, getActivity().MODE_PRIVATE);

        return pref.getString(key, "");
    }

    /**
     * Reads a long with default 0; the key must have been stored as a long, because
     * SharedPreferences throws ClassCastException for a value of a different type.
     */
    public long getPrefi(String name, String key) {
        SharedPreferences pref = getActivity().getSharedPreferences(name, getActivity().MODE_PRIVATE);

        return pref.getLong(key, 0);
    }

    /**
     * Handles only request code 1 with RESULT_OK and non-null data; cancelled results, other codes
     * and null data fall straight through to super.
     */
    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {

        if(AppCon.testmode == 1){
            Log.w("암호체크", "more_fragment"+resultcode+" - "+requestcode);
        }

        if(resultcode == Activity.RESULT_OK && data != null){

            if(requestcode==1){

                PersonInfo mi = new PersonInfo();

                // Builds the TeachSmart intent from the application context, so it does not depend
                // on the activity passed back in data.
                Intent ninfo = new Intent(getActivity().getApplicationContext(), TeachSmart.class);

                // The PersonInfo is tagged "me". Its age field comes from the string extra "rel",
                // which differs from the int "reli" forwarded below, and A comes from "info".
                mi.name = "me";
                mi.age = data.getStringExtra("rel");
                mi.A = data.getStringExtra("info");

                // Missing int extras become 0, or -1 for usex, rsex and rage, which matches the
                // defaults the teach button sent out. Missing string extras such as "person", "sd"
                // and "ed" become null.
                ninfo.putExtra("teachmode", data.getIntExtra("teachmode", 0));
                ninfo.putExtra("levelB", data.getIntExtra("levelB", 0));
                ninfo.putExtra("person", data.getStringExtra("person"));

                ninfo.putExtra("usex", data.getIntExtra("usex", -1));
                ninfo.putExtra("rsex", data.getIntExtra("rsex", -1));
                ninfo.putExtra("rage", data.getIntExtra("rage", -1));
                ninfo.putExtra("ani", data.getIntExtra("ani", 0));

                ninfo.putExtra("sd", data.getStringExtra("sd"));
                ninfo.putExtra("ed", data.getStringExtra("ed"));
                ninfo.putExtra("week", data.getIntExtra("week", 0));
                ninfo.putExtra("time", data.getIntExtra("time", 0));
                ninfo.putExtra("rjob", data.getIntExtra("rjob", 0));
                ninfo.putExtra("ujob", data.getIntExtra("ujob", 0));

                ninfo.putExtra("reli", data.getIntExtra("reli", 0));
                ninfo.putExtra("levelBi", data.getIntExtra("levelBi", 0));
                ninfo.putExtra("personi", data.getIntExtra("personi", 0));

                ninfo.putExtra("anii", data.getIntExtra("anii", 0));
                ninfo.putExtra("smi", data.getIntExtra("smi", 0));
                ninfo.putExtra("sdi", data.getIntExtra("sdi", 0));
                ninfo.putExtra("emi", data.getIntExtra("emi", 0));
                ninfo.putExtra("edi", data.getIntExtra("edi", 0));


                ninfo.putExtra("personinfo", mi);
                startActivity(ninfo);



            }

        }

        // super runs after the local handling, whatever the result code was.
        super.onActivityResult(requestcode, resultcode, data);
    }

    /**
     * Runs on every return to this tab, so badges and the profile picture reflect any changes made
     * while other screens were open.
     */
    public void onResume() {
        super.onResume();

        countnewi();

        // The path is AppCon.mSdPath0 followed by "Gatalk3/profile/profile_t.png". When the file
        // is missing, the image view keeps whatever it showed before.
        String facepath1 = AppCon.mSdPath0 + "Gatalk3/profile/profile_t.png";
        File f1 = new File(facepath1);
        if (f1.exists()) {

            // decodeFile returns null for a file it cannot decode, and setImageBitmap(null) then
            // clears the picture.
            Bitmap bm = BitmapFactory.decodeFile(facepath1);
            pimage03.setImageBitmap(bm);

        }

    }

    public void onPause() {
        super.onPause();

    }

    /**
     * Each badge shows "N" on the newme background when its static flag on TabMain_fragment is
     * set; otherwise its text is emptied and its background removed with resource id 0.
     */
    public void countnewi(){
        TextView t2 = (TextView)view.findViewById(R.id.t2);
        TextView t3 = (TextView)view.findViewById(R.id.t3);
        TextView t4 = (TextView)view.findViewById(R.id.t4);
        TextView t7 = (TextView)view.findViewById(R.id.t7);

        TextView t5 = (TextView)view.findViewById(R.id.t5);
        TextView t6 = (TextView)view.findViewById(R.id.t6);

        // The string flags are compared with equals on the literal, so they must be non-null when
        // this runs.
        if(TabMain_fragment.newi_teachs.equals("newi")){
            t2.setText("N");
            t2.setBackgroundResource(R.drawable.newme);
        }else{
            t2.setText("");
            t2.setBackgroundResource(0);
        }

        if(TabMain_fragment.newi_news.equals("newi")){
            t3.setText("N");
            t3.setBackgroundResource(R.drawable.newme);
        }else{
            t3.setText("");
            t3.setBackgroundResource(0);
        }
        // The settings badge uses a numeric counter instead of a string flag: any value above 0,
        // for example 3, shows "N", and 0 or a negative value clears it.
        if(TabMain_fragment.newset > 0){
            t4.setText("N");
            t4.setBackgroundResource(R.drawable.newme);
        }else{
            t4.setText("");
            t4.setBackgroundResource(0);
        }


        if(TabMain_fragment.newi_homes.equals("newi")){
            t5.setText("N");
            t5.setBackgroundResource(R.drawable.newme);
        }else{
            t5.setText("");
            t5.setBackgroundResource(0);
        }

        // t6 is refreshed only in the "en" locale; in other locales it keeps the state it was
        // inflated with.
        if(Chat_DB.mlocale.equals("en")){
            if(TabMain_fragment.newi_relay_teach.equals("newi")){
                t6.setText("N");
                t6.setBackgroundResource(R.drawable.newme);
            }else{
                t6.setText("");
                t6.setBackgroundResource(0);
            }
        }


    }

    /**
     * Adds the kakao_ment text, an app link with Android execute and market parameters and an
     * iPhone execute parameter, and an app button, then sends the built message through the
     * hosting activity. A parameter failure is shown with alert instead of being thrown.
     */
    private void sendKakaoTalkLink() {
        try {

            kakaoTalkLinkMessageBuilder.addText(getString(R.string.kakao_ment));

            kakaoTalkLinkMessageBuilder.addAppLink(getString(R.string.kakaolink_applink),
                    new AppActionBuilder()
                            .addActionInfo(AppActionInfoBuilder
                                    .createAndroidActionInfoBuilder()
                                    .setExecuteParam("execparamkey1=1111")
                                    .setMarketParam("referrer=kakaotalklink")
                                    .build())
                            .addActionInfo(AppActionInfoBuilder
                                    .createiOSActionInfoBuilder(AppActionBuilder.DEVICE_TYPE.PHONE)
                                    .setExecuteParam("execparamkey1=1111")
                                    .build()).build());
            kakaoTalkLinkMessageBuilder.addAppButton(getString(R.string.kakaolink_appbutton));
            kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder.build(), getActivity());
        } catch (KakaoParameterException e) {
            alert(e.getMessage());
        }// 카카오톡 링크 파라미터 입력 중 실패한 경우 발생
    }

    /**
     * Shows a dialog titled with app_name and a single OK button whose null listener just
     * dismisses it.
     */
    private void alert(String message) {
        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }



}
