package com.teldalin.Gatalk3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.teldalin.Gatalk3.databinding.ChatlistABinding;
import com.teldalin.lib.Chatlist;
import com.teldalin.lib.ChatlistAdapter;
import com.teldalin.lib.Lib;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * The chat list page of the main screen: the rooms of chatlist.csv, newest first, under a "new
 * chat" button row. A tap opens the room again in Chat_WALL.
 */
public class Chatlist_fragment extends Fragment {
    /** Position of the native ad row in the list; -1 when there is none. */
    public static int r = -1;
    public static ListView chatlistview;

    ChatlistABinding binding;
    ArrayList<Chatlist> c_orders = new ArrayList<Chatlist>();
    ChatlistAdapter c_adapter;
    Lib lib = new Lib();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ChatlistABinding.inflate(inflater, container, false);
        binding.l01.setBackgroundDrawable(lib.thmDraw(getActivity().getApplicationContext(), "thm_chatlist_bg"));

        chatlistview = binding.list2;
        c_adapter = new ChatlistAdapter(getActivity(), R.layout.row2, c_orders);
        chatlistview.setAdapter(c_adapter);
        chatlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Chatlist chat = c_orders.get(position);
                if (chat.getName().equals("button")) return;

                // The extras Chat_WALL reads: the friends' keys joined by "/§/", "일대일" or the
                // group room's id, and the relation ("자신" for a chat with myself).
                PersonInfo info = new PersonInfo();
                info.name = chat.getName();
                info.age = chat.getRelation();
                info.A = "채팅";
                // Group rooms are told apart by this id prefix.
                if (chat.getCid().startsWith("GajjaTalkGroupChat0621")) {
                    info.where = chat.getCid();
                } else {
                    info.where = "일대일";
                }
                Intent intent = new Intent(getActivity(), Chat_WALL.class);
                intent.putExtra("personinfo", info);
                startActivity(intent);
            }
        });
        getChatlist();
        return binding.getRoot();
    }

    /**
     * Reads chatlist.csv (names|nicknames|name|nickname|last message|relation|chat id|time, the
     * latest room last) into the list, newest first.
     */
    public void getChatlist() {
        ArrayList<Chatlist> list = new ArrayList<Chatlist>();
        // The "button" row always sits at position 0, and taps on it are ignored.
        list.add(new Chatlist("button", "", "", "", "", "", "", 0, 0L));

        String fn = AppCon.mSdPath0 + "Gatalk3/chatlist/chatlist.csv";
        // The same converted name is used for the check and the open.
        if (new File(getActivity().getFilesDir(), lib.convertFileName(fn)).exists()) {
            SimpleDateFormat dateformat = new SimpleDateFormat(Chat_DB.mdateform);
            SimpleDateFormat timeformat = new SimpleDateFormat("a hh:mm");
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(getActivity().openFileInput(lib.convertFileName(fn)), AppCon.encoding_read));
                String str;
                while ((str = br.readLine()) != null) {
                    // At least eight fields with none empty are required. StringTokenizer skips
                    // empty tokens, which would shift the fields.
                    if (str.matches(".*\\|.*\\|.*\\|.*\\|.*\\|.*\\|.*\\|.*") & !str.startsWith("|") & !str.endsWith("|") & !str.contains("||")) {
                        StringTokenizer st = new StringTokenizer(str, "|");
                        String names = st.nextToken();
                        String nicknames = st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        String message = st.nextToken();
                        String relation = st.nextToken();
                        String cid = st.nextToken();
                        String time = st.nextToken();
                        // A time that is not a number shows as time 0.
                        long milli = lib.isNumber2(time) ? Long.parseLong(time) : 0;
                        Date date = new Date(milli);
                        // Inserting at 1 reverses the file under the button. Lines A, B, C give
                        // button, C, B, A.
                        list.add(1, new Chatlist(names, nicknames, message, dateformat.format(date), timeformat.format(date),
                                relation, cid, newMsg(getActivity(), cid), milli));
                    }
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (br != null) br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        c_adapter.refreshAdapter(list);
    }

    /**
     * The friends' reply lines in message_storage.txt not yet read in their room (the chat id is
     * the seventh field); null counts every room.
     */
    public static int newMsg(Context context, String cid) {
        int count = 0;
        if (!new File(context.getFilesDir(), "message_storage.txt").exists()) return 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.openFileInput("message_storage.txt")));
            String line;
            while ((line = reader.readLine()) != null) {
                // At least seven fields are required. Lines with "alarm35214d" are not counted.
                if (line.matches(".*\\|.*\\|.*\\|.*\\|.*\\|.*\\|.*") & !line.contains("alarm35214d") & !line.startsWith("|") & !line.endsWith("|") & !line.contains("||")) {
                    StringTokenizer st = new StringTokenizer(line, "|");
                    String from = st.nextToken();
                    // Five tokens are skipped so that savedID is the seventh field.
                    for (int i = 0; i < 5; i++) st.nextToken();
                    String savedID = st.nextToken();
                    // "me" lines are the user's requests, not replies.
                    if (!from.equals("me") & (cid == null || savedID.equals(cid))) count++;
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }
}
