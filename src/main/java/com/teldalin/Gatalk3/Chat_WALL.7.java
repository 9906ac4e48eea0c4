package com.teldalin.Gatalk3;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import com.applovin.mediation.MaxAdViewAdListener;
import com.teldalin.lib.Lib;
import com.fsn.cauly.CaulyAdViewListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public class Chat_WALL extends AppCompatActivity implements TextToSpeech.OnInitListener, CaulyAdViewListener, MaxAdViewAdListener  {

    public static String chatID = "new012541ddkofe5214efdloek201";
    public static String infoname = "", infonickname, infoage;

    String chatInput;

    PersonInfo info;
    boolean isSend = false;

    List<Integer> who = new ArrayList<Integer>();
    int whoiCall = 10000, whoiCalled = 0;

    ArrayList<String> list_i;
    Lib lib = new Lib();
    String path = "";

    StringBuffer sb_msg;


    public ArrayList<String[]> list_friend_choose = new ArrayList<String[]>();

    public Handler startServiceHandler = new Handler(){ //디비 작업할 서비스 실행
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(AppCon.testmode == 1) Log.i("json", "request reply");
            // Each delayed message starts Chat_DB, which processes the lines queued in
            // message_storage.txt.
            startService(new Intent(Chat_WALL.this, Chat_DB.class));
        }
    };



    public void saveChatT(String strdata) { //채팅내용 저장
        String fn = AppCon.mSdPath0 + "Gatalk3/chat/" + chatID + ".csv";
        String buff = "";
        StringBuffer sb = new StringBuffer();
        OutputStreamWriter fileout = null;

        File f = new File(getFilesDir(), lib.convertFileName(fn));
        long filesize = f.length();

        // Over about 500 KB the history is reset. MODE_PRIVATE truncates the file, so only the new
        // line is left.
        if(filesize > 500000) {
            try{

                fileout = new OutputStreamWriter(openFileOutput(lib.convertFileName(fn), Context.MODE_PRIVATE),AppCon.encoding_write);
                fileout.write(strdata+"\n");
            } catch (Exception e) {
            } finally {
                try{if(fileout != null) fileout.close();}catch(IOException e){e.printStackTrace();}
            }
        }else{

            // Between about 200 KB and 500 KB the file is trimmed rather than reset. The oldest
            // lines are dropped, the rest are rewritten with the new line at the end, and the file
            // shrinks without losing recent history.
            if( f.length() > 200000 ){
                BufferedReader filein = null;
                try{

                    filein = new BufferedReader(new InputStreamReader(openFileInput(lib.convertFileName(fn)),AppCon.encoding_read));
                    int k=0;

                    // 앞쪽 200줄 정도를 버리고 나머지만 남김
                    while((buff = filein.readLine()) != null) {
                        // The k>200 test skips lines 0 through 200, so 201 lines are dropped, not
                        // 200.
                        if(k>200) {
                            sb.append(buff+"\n");
                        }
                        k++;
                    }
                } catch (Exception e) {
                    try{filein.close();}catch(IOException e1){e1.printStackTrace();}
                }

                sb.append(strdata + "\n");

                try{
                    fileout = new OutputStreamWriter(openFileOutput(lib.convertFileName(fn), Context.MODE_PRIVATE),AppCon.encoding_write);
                    fileout.write(sb.toString());
                } catch (Exception e) {
                } finally {
                    try{if(fileout != null) fileout.close();}catch(IOException e){e.printStackTrace();}
                }
            }else{
                try{
                    // Below 200 KB, MODE_APPEND adds the line to the end and keeps the existing
                    // content.
                    fileout = new OutputStreamWriter(openFileOutput(lib.convertFileName(fn), Context.MODE_APPEND),AppCon.encoding_write);
                    fileout.write(strdata + "\n");
                } catch (Exception e) {
                } finally {
                    try{if(fileout != null) fileout.close();}catch(IOException e){e.printStackTrace();}
                }
            }
        }
    }

    private class SaveChatlistThread extends Thread {
        public SaveChatlistThread(String name, String nickname, String baldo) {
        }
    }

    public void saveChatlist_error(String name, String nickname, String baldo) {
        new SaveChatlistThread(name, nickname, baldo).start();
    }

    public void saveChatlist(String name, String nickname, String baldo) {

        StringBuffer sb = new StringBuffer();
        BufferedReader filein = null;
        File f = new File(AppCon.mSdPath0 + "Gatalk3/chatlist/");
        if(!f.isDirectory()){
            f.mkdirs();
        }

        String fn = f + "/chatlist.csv";
        File f2 = new File(getFilesDir(), lib.convertFileName(fn));

        if(f2.exists()) {

            try {filein = new BufferedReader(new InputStreamReader(openFileInput(lib.convertFileName(fn)),AppCon.encoding_read));
                String buffer = "";
                while ((buffer = filein.readLine()) != null) {

                    // Only lines with at least five non-empty '|' fields are kept, with no
                    // leading, trailing or doubled separator. StringTokenizer skips empty fields,
                    // so a doubled separator would shift every later field to a different
                    // position.
                    if ((buffer.matches(".*\\|.*\\|.*\\|.*\\|.*")) & !buffer.startsWith("|") & !buffer.endsWith("|") & !buffer.contains("||")){
                        StringTokenizer st = new StringTokenizer(buffer, "|");
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        // The seventh field is the chat ID. This matches newData below, where
                        // chatID is the seventh of eight fields.
                        String temp7 = st.nextToken();

                        //이전 채팅방이랑 동일한게 있으면, 넣지 않음
                        if(temp7.equals(chatID)) continue;

                        // The old entry for this chat is left out here and written again at the
                        // end, so each chat appears once and the most recent one comes last.
                        sb.append(buffer+"\n");

                    }

                }
            } catch (Exception e) {
                try{filein.close();}catch(IOException e1){e1.printStackTrace();}
            }
        }


        String name2 = "", nickname2 = "";

        // Names are joined with "/§/" and nicknames with ", ". For example, [A,a] and [B,b] give
        // "A/§/B" and "a, b".
        for (int i = 0; i < list_friend_choose.size(); i++) {
            if (i==0){
                name2 = list_friend_choose.get(i)[0];
                nickname2 = list_friend_choose.get(i)[1];
            }else{
                name2 = name2 + "/§/" + list_friend_choose.get(i)[0];
                nickname2 = nickname2 + ", "+list_friend_choose.get(i)[1];
            }
        }

        long time = System.currentTimeMillis();
        // The field order here is what the seventh-token lookup above depends on. Reordering the
        // fields breaks the removal of duplicates.
        String newData = name2 + "|" + nickname2 + "|" + name + "|" + nickname + "|" + baldo + "|" + info.age + "|" + chatID + "|" + time;
        sb.append(newData+"\n");

        SaveFileSd(sb, fn);

    }


    public void resistAlarm(String room, String relacekop) { // 채팅입력시 리플 지연 시간 정하고 알람 요청
        int A = 0;
        String mytime = getPref("setting","replytime");
        // A is the reply delay in seconds. "랜덤" picks a value from 0 to 28 and raises it to at
        // least 3, so the result is 3 to 28. A numeric setting is used as it stands. Anything else
        // gives 2.
        if(!mytime.equals("랜덤") & !mytime.equals("") & lib.isNumber2(mytime)) A = Integer.parseInt(mytime);
        else if(mytime.equals("랜덤")){
            A = (int)(Math.random() * 29);
            if(A<3) A = 3;
        }
        else A=2;


        if(Chat_DB.wordrelayed > 0) A=2; //끝말잇기를 이미 진행했을경우 빠른 리플

        if(AppCon.testmode == 1) Log.d("리퀘스트알람: 지연시간",A+" - "+room);

        int chooseFriend = chooseFriend(relacekop, "");

        if((!info.age.equals("자신") & Chat_DB.wordrelay) | chatInput.matches(".*(끝말잇기|끗말잇기|끝알잇기).*(하|해|한|합).*")
                | chatInput.matches(".*(쿵쿵따|꿍꿍따|쿵쿵타|꿍꿍타).*(하|해|한|합).*")
                | (Chat_DB.wordrelayed >0 & chatInput.matches(".*(한번|한 번|다시|원모).*(더|하|해|어).*"))){ //끝말잇기 진행
            if(!Chat_DB.wordrelay) { //끝말잇기 처음 시작
                // 10000 means nobody was called by name. A called friend is used for at most six
                // replies in a row, because whoiCalled counts 0 to 5.
                if (whoiCall != 10000 & whoiCalled <= 5)
                    Chat_DB.player = whoiCall;
                else
                    Chat_DB.player = (int) (Math.random() * list_friend_choose.size()); //누가 먼저 시작할지 정함

                Chat_DB.playercap = Chat_DB.player;
            }else{
                if(room.contains("끝말eidk33948dkkjfepfkk2") | (room.contains("끝말_잇기_리턴_하우스턴_0913_"))){
                    Chat_DB.player = Chat_DB.player + 1;
                }
            }

            // The player index wraps back to the first friend after the last one. This keeps
            // getFriendInfo in range.
            if(Chat_DB.player >= list_friend_choose.size()) Chat_DB.player = 0;

            getFriendInfo(Chat_DB.player);
            requestAlarm(1, room);

        }else if(info.A.equals("채팅") | info.A.equals("채팅끝말잇기")){ // 채팅 진행
            if (whoiCall != 10000 & whoiCalled <= 5) { //누가 호출했을때
                whoiCalled = whoiCalled + 1;
                getFriendInfo(whoiCall);
                requestAlarm(A, room);
            } else if (chooseFriend != 10000 & chooseFriend != 1000) {
                getFriendInfo(chooseFriend);
                requestAlarm(A, room);
            } else {
                int Y = 0;

                if(chooseFriend == 1000 | list_i.size() <= 3) {
                    Y = list_friend_choose.size();
                }else {
                    // For example, with 5 friends this gives Y = random(0..1) + 1, so Y is 1 or 2.
                    // It is then capped at 3 repliers.
                    Y = (int) (Math.random() * (list_friend_choose.size() / 2)) + 1;
                }

                if(Y>3)Y=3;

                // who must hold the indexes of list_friend_choose. Shuffling it picks Y different
                // friends at random.
                Collections.shuffle(who);
                for (int i2 = 0; i2 < Y; i2++) {
                    // After the first replier, each next reply comes 1 to 4 seconds later than the
                    // one before. For example, 3, then 5, then 9.
                    if (i2 != 0) A = A + (int)(Math.random() * 4) + 1;
                    infoname = list_friend_choose.get(who.get(i2))[0];
                    infonickname = list_friend_choose.get(who.get(i2))[1];
                    infoage = list_friend_choose.get(who.get(i2))[2];
                    info.old = list_friend_choose.get(who.get(i2))[3];
                    info.sex = list_friend_choose.get(who.get(i2))[4];
                    requestAlarm(A, room);
                }

            }
        }
        // isSend is set on every path, including when no alarm was requested.
        isSend = true;
    }


    public void delMsg(){ //메세지저장소에서 데이터 지우기
        File file = new File(path + "/message_storage.txt");
        sb_msg = new StringBuffer();

        if (file.exists()) {
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(openFileInput("message_storage.txt")));
                String temp1 = "";

                while ((temp1 = br.readLine()) != null) {
                    // Lines marked alarm35214d or without clean '|' fields are copied back
                    // unchanged. Only well-formed lines whose seventh field equals chatID are
                    // dropped.
                    if(!temp1.contains("alarm35214d") & !temp1.startsWith("|") & !temp1.endsWith("|") & temp1.contains("|") & !temp1.contains("||")) {
                        StringTokenizer st = new StringTokenizer(temp1, "|");
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        String chatID2 = st.nextToken();

                        if(chatID2.equals(chatID)) continue;
                        sb_msg.append(temp1 + "\n");

                    } else sb_msg.append(temp1 + "\n");
                }

                br.close();
            } catch (Exception e) {
            }
        }
        SaveFilemmbuffer(sb_msg, "message_storage.txt");
    }


    public void requestAlarm(int A, String room) {

        // 알람 시간 설정
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The stored trigger time uses the full delay A. The cap below only affects how soon the
        // service is woken.
        calendar.add(Calendar.SECOND, A);

        long triggerTime = calendar.getTimeInMillis();

        String name3 = "", nickname3 = "";
        for (int i = 0; i < list_friend_choose.size(); i++) {
            if (i==0){
                name3 = list_friend_choose.get(i)[0];
                nickname3 = list_friend_choose.get(i)[1];
            }else{
                name3 = name3 + "/§/" + list_friend_choose.get(i)[0];
                nickname3 = nickname3 + ", "+list_friend_choose.get(i)[1];
            }
        }
        // The chat ID field carries the member names and nicknames after "§§§" separators. This
        // lets a reader rebuild the room from one line.
        String _chatID = chatID + "§§§"+name3+"§§§"+nickname3;

        saveFilemm("message_storage.txt", room + "|" + infoname + "|" + infonickname + "|" + infoage + "|" + triggerTime +
                "|" + info.old + "|" + info.sex + "|" + _chatID); //message_storage.txt에 저장

        //알람 요청
        if(A>5) A=5;
        // The delay is capped at 5 seconds and converted to milliseconds. The service then starts
        // within 5 seconds and reads the stored trigger time itself.
        startServiceHandler.sendEmptyMessageDelayed(1,A*1000);
    }



    public void getFriendInfo(int p){
        infoname = list_friend_choose.get(p)[0];
        infonickname = list_friend_choose.get(p)[1];
        infoage = list_friend_choose.get(p)[2];
        info.old = list_friend_choose.get(p)[3];
        info.sex = list_friend_choose.get(p)[4];
    }




}
