package com.teldalin.Gatalk3;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.applovin.mediation.MaxAdViewAdListener;
import com.teldalin.lib.Lib;
import com.fsn.cauly.CaulyAdViewListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.StringTokenizer;

public class Chat_WALL extends AppCompatActivity implements  TextToSpeech.OnInitListener, CaulyAdViewListener,  MaxAdViewAdListener {

	String add_free="";

	public ArrayAdapter<Person> m_adapter;
	EditText editText01;
	ArrayList<Person> m_orders;
	ArrayList<String> list_i, list_d;
	SimpleDateFormat dateformat, timeformat;
	StringBuffer sb_msg;

	int nid = 0;
	int newmes = 0;
	PersonInfo info;
	String lastmessage = "";
	String lastrelation = "";

	int replyTime = 0;
	Lib lib = new Lib();
	boolean userturn = true;
	public static String chatID = "new012541ddkofe5214efdloek201", infoname = "";
	String path = "";

	// 다개채 관련.
	public ArrayList<String[]> list_friend_choose = new ArrayList<String[]>();;


	int finish = 0;
	String mc = "", gcmCate = "";

	int wordlock = 0, reversetime = 0, reverselimit = 10;
	String person = "";

	private class SaveChatThread extends Thread {
		/**
		 * saveChatT runs here in the constructor, so it executes on the calling thread before
		 * start() is called; the started thread's run() does nothing extra.
		 */
		public SaveChatThread(String n) {
			saveChatT(n);
		}
	}

	class Person {
		private String Name, Nickname, Message, Date, Time;

		public Person(String n, String nick, String m, String d, String t) {
			Name = n;
			Nickname = nick;
			Message = m;
			Date = d;
			Time = t;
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



	public void sendChat(String m) {
		Chat_DB.sendtimeword = System.currentTimeMillis();;
		reversetime = 0;
		Date ds = new Date();
		boolean mobileCon = false, wfCon = false, wmCon = false;
		// With add_free set to "on" the network check is skipped and sending always proceeds.
		if (!add_free.equals("on")) {
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			int checkNet = 0;
			if (networkInfo != null) {
				checkNet = networkInfo.getType();
				if (checkNet == ConnectivityManager.TYPE_MOBILE) {
					mobileCon = true;
				} else if (checkNet == ConnectivityManager.TYPE_WIFI) {
					wfCon = true;
				} else if (checkNet == ConnectivityManager.TYPE_WIMAX) {
					wmCon = true;
				}
			}
		} else {
			mobileCon = true;
			wfCon = true;
			wmCon = true;
		}

		// The non-short-circuit & and | evaluate all three flags; behaviour matches && and ||.
		if (!mobileCon & !wfCon & !wmCon) {
			Toast.makeText(Chat_WALL.this, getResources().getString(R.string.nw_error_info), Toast.LENGTH_LONG).show();
		}
		if ((mobileCon | wfCon | wmCon)) {

			if (!m.equals("")) {
				if (m.equals("show me the show")) {
					editText01.setText("");
					showGoogleSC();
				} else {
					// The first message in a new chat fixes chatID: a group ID stamped with the
					// current time when more than one friend is chosen, otherwise infoname.
					if (chatID.equals("new012541ddkofe5214efdloek201")) {
						if (list_friend_choose.size() > 1) {
							// 단톡방으로 전환하기 위해 ID 변경.
							chatID = "GajjaTalkGroupChat0621" + System.currentTimeMillis();
						} else {
							chatID = infoname;
						}
					}


					// 끝말잇기 잠금해제.
					if(!info.age.equals("자신") & !Chat_DB.wordrelay & !Chat_DB.wordrelay_robot_win & !Chat_DB.wordrelay_robot_loose & ((m.matches(".*(끝말잇기|끗말잇기|끝알잇기).*(하|해|한|합).*"))|m.matches(".*(쿵쿵따|꿍꿍따|쿵쿵타|꿍꿍타).*(하|해|한|합).*")|Chat_DB.wordrelayed>0&m.matches(".*(한번|한 번|다시|원모).*(더|하|해|어).*"))) {
						wordlock = 2;
						resetAlarm();
						delMsg();
					}

					int msgCnt = m_orders.size();
					// An empty list gets a date row first, and in a group chat an invite line,
					// saved with a trailing 0 in place of a timestamp.
					if (msgCnt == 0) {
						String datestr = dateformat.format(ds);
						String timestr = timeformat.format(ds);
						Person p = new Person("date", "date", "date", datestr, timestr);
						m_orders.add(p);
						list_i.add("1");

						// 그룹채팅일 경우
						if (list_friend_choose.size() > 1) {
							String member_str_date = dateformat.format(ds);
							String member_str_time = timeformat.format(ds);

							String member_str_msg = "";

							if (!Chat_DB.mlocale.equals("ko")) {
								member_str_msg = "You invite ";
							} else {
								member_str_msg = "회원님이 ";
							}
							String member_str_choose = "";

							for (int i = 0; i < list_friend_choose.size(); i++) {
								member_str_choose = list_friend_choose.get(i)[1];
								if (Chat_DB.mlocale.equals("ko")) {
									if (i == 0) {
										member_str_msg = member_str_msg + member_str_choose + "님";
									} else if (i == 1) {
										member_str_msg = member_str_msg + "과 " + member_str_choose + "님";
									} else {
										member_str_msg = member_str_msg + ", " + member_str_choose + "님";
									}
								} else {
									if (i == 0) {
										member_str_msg = member_str_msg + member_str_choose;
									} else if (i == 1) {
										member_str_msg = member_str_msg + " and " + member_str_choose;
									} else {
										member_str_msg = member_str_msg + ", " + member_str_choose;
									}
								}
							}

							if (Chat_DB.mlocale.equals("ko")) {
								member_str_msg = member_str_msg + "을 초대했습니다.";
							}
							Person pInvite = new Person("invite05482154feg52", "invite05482154feg52", member_str_msg, member_str_date, member_str_time);
							m_orders.add(pInvite);
							list_i.add("1");
							saveChat("invite05482154feg52|invite05482154feg52|" + member_str_msg + "|" + member_str_date + "|" + member_str_time + "|0");
						}
					} else if (!m_orders.get(msgCnt - 1).getDate().equals(dateformat.format(ds))) {
						String datestr = dateformat.format(ds);
						String timestr = timeformat.format(ds);
						Person p = new Person("date", "date", "date", datestr, timestr);
						m_orders.add(p);
						list_i.add("1");
					}

					m = m.trim();

					String datestr = dateformat.format(ds);
					String timestr = timeformat.format(ds);
					Person p = new Person("me", "me", m, datestr, timestr);
					m_orders.add(p);
					list_i.add("1");

					editText01.setText("");
					m_adapter.notifyDataSetChanged();

					String alarm_string = "";
					String chatString = "";
					String saveString = "";

					// During the word game on the user's turn the alarm text carries a marker
					// prefix while the saved chat keeps the plain text, so only the reply path
					// sees the marker.
					if(Chat_DB.wordrelay&userturn) {
						alarm_string = "끝말eidk33948dkkjfepfkk2" + m;
						if (AppCon.testmode == 1) Log.w("끝말_유저턴_유저말", alarm_string);
					} else {
						alarm_string = m;
					}
					chatString = "me" + "|" + "me" + "|" + m + "|" + datestr + "|" + timestr;
					saveString = "me" + "|" + "me" + "|" + alarm_string + "|" + datestr + "|" + timestr;

					saveChat(chatString + "|" + System.currentTimeMillis());
					resistAlarm(saveString, m);
					// 응답시간 초기화.
					replyTime = 0;
				}
			}
		}
	}
	private void showGoogleSC() {

		Date ds = new Date();
		String datestr = dateformat.format(ds);
		String timestr = timeformat.format(ds);

			Person p = new Person("date", "date", "date", datestr, timestr);
			m_orders.add(p);
			list_i.add("1");



			ArrayList<String> k = new ArrayList<String>(Arrays.asList("가짜톡1","가짜톡2","가짜톡3"));

			if (k.size() > 1) {
				String member_str_date = dateformat.format(ds);
				String member_str_time = timeformat.format(ds);

				String member_str_msg = "회원님이 ";
				String member_str_choose = "";
				for (int i = 0; i < k.size(); i++) {
					member_str_choose = k.get(i);
					if (i==0) {member_str_msg=member_str_msg+member_str_choose+"님";
					} else if (i == 1) {member_str_msg=member_str_msg+"과 "+member_str_choose+"님";
					} else {member_str_msg=member_str_msg+", "+member_str_choose+"님";}
				}

				member_str_msg = member_str_msg + "을 초대했습니다.";

				Person p_invite = new Person("invite05482154feg52", "invite05482154feg52", member_str_msg, member_str_date, member_str_time);
				m_orders.add(p_invite);
				list_i.add("1");
				saveChat("invite05482154feg52|invite05482154feg52|" + member_str_msg + "|" + member_str_date + "|" + member_str_time + "|0");

			}

		m_adapter.notifyDataSetChanged();
		// finish = 14 is set before the delayed message, so showHandler reads it when it fires one
		// second later.
		finish = 14;
		showHandler.sendEmptyMessageDelayed(1, 1000);

	}

	private void showChatM(String opp, String str) {
		Date ds = new Date();
		str = str.trim();

		String datestr = dateformat.format(ds);
		String timestr = timeformat.format(ds);

		Person p = new Person(opp, opp, str, datestr, timestr);
		m_orders.add(p);
		list_i.add("1");
		m_adapter.notifyDataSetChanged();

		long now = System.currentTimeMillis();
		String chatString = opp + "|" + opp + "|" + str + "|" + datestr + "|" + timestr;

		saveChat(chatString + "|" + now);
	}

	public void getChatRecord() {
		// The chat ID becomes the file name, so two chats sharing an ID share one history file.
		String route = AppCon.mSdPath0 + "Gatalk3/chat/" + chatID + ".csv";

		File f = new File(getFilesDir(), lib.convertFileName(route));

		// A history file over 500000 bytes is deleted before reading, so the chat starts empty
		// instead of loading it.
		if (f.length() > 500000) {
			f.delete();
		}

		if (f.exists()) {
			BufferedReader in = null;

			try {

				in = new BufferedReader(new InputStreamReader(openFileInput(lib.convertFileName(route)), AppCon.encoding_read));

				String str;
				String dateTemp = "";


				while (true) {
					str = in.readLine();

					if (str == null)
						break;
					// Only lines with at least six '|'-separated fields and no empty field are
					// read, because StringTokenizer skips empty tokens and would shift every later
					// field.
					if (str.matches(".*\\|.*\\|.*\\|.*\\|.*\\|.*") & !str.startsWith("|") & !str.endsWith("|") & !str.contains("||")) {
						StringTokenizer st = new StringTokenizer(str, "|");
						String opp = st.nextToken();
						String nick = st.nextToken();
						String m = st.nextToken();
						String datestr = st.nextToken();
						String timestr = st.nextToken();

						if (!opp.equals("date")) {

							// A "date" row is inserted only when the date changes from the
							// previous record; stored "date" rows are skipped and rebuilt this
							// way.
							if (!dateTemp.equals(datestr)) {
								Person p = new Person("date", "date", "date", datestr, timestr);
								m_orders.add(p);
							}

							Person p = new Person(opp, nick, m, datestr, timestr);
							m_orders.add(p);

							dateTemp = datestr;
						}
					}
				}

			} catch (Exception e) {
			}
			// If openFileInput throws, in stays null and close() throws a NullPointerException,
			// which this catch of IOException does not handle.
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	public void receiveMsg() {
		File msgfile = new File(path + "/message_storage.txt");
		sb_msg = new StringBuffer();
		if (msgfile.exists()) {
			BufferedReader in;
			try {
				in = new BufferedReader(new InputStreamReader(openFileInput("message_storage.txt")));

				String str;

				while (true) {
					str = in.readLine();

					if (str == null)
						break;
					// Each kept line must split into at least seven non-empty tokens: sender,
					// nickname, message, date, time, relation and chat ID; shorter lines throw and
					// end the whole read.
					if (!str.contains("alarm35214d") & !str.startsWith("|") & !str.endsWith("|") && str.contains("|") && !str.contains("||")) {

						StringTokenizer sto = new StringTokenizer(str, "|");

						String opp = sto.nextToken();
						String nick = sto.nextToken();
						String msg = sto.nextToken();
						String datestr = sto.nextToken();
						String timestr = sto.nextToken();

						String relation = sto.nextToken();

						String savedID = sto.nextToken();

						boolean isOppMe = false; // 그룹채팅을 하든 1:1 채팅을 하든 일단 기본적으로 '내'가 이름이 아닌 경우에만 받는다.

						if (!opp.equals("me")) {
							isOppMe = true;
						}


						// Lines for this chat sent by someone other than "me" are shown and
						// consumed; all other lines go to sb_msg and are written back to
						// message_storage.txt afterwards.
						if (savedID.equals(chatID)&isOppMe) {


							// 그룹채팅이 아닌 경우, 1:1 채팅이고 그와 대화중일 경우 OR 단톡방이고 단톡인 경우. 조건이다.

							// 그룹채팅이 아니지만 1:1 채팅인 경우와 그룹채팅이지만 단톡인 경우는 모두 이 경우.
							if (!chatID.startsWith("GajjaTalkGroupChat0621") & !opp.equals(savedID) ) {
							} else {

								if (m_orders.size() > 0) {
									if (!m_orders.get(m_orders.size() - 1).getDate().equals(datestr)) {
										Person p = new Person("date", "date", "date", datestr, timestr);
										m_orders.add(p);
									}
								} else {
									Person p = new Person("date", "date", "date", datestr, timestr);
									m_orders.add(p);
								}

								if (Chat_DB.wordrelay) {

									if (msg.contains("끝말eidk33948dkkjfepfkk2")) {
										msg = msg.replace("끝말eidk33948dkkjfepfkk2", "");

										Person p5 = new Person(opp, nick, msg, datestr, timestr);
										m_orders.add(p5);

										if (Chat_DB.player == Chat_DB.playercap) {
											userturn = true;
										} else {
											if (list_friend_choose.size() == 1) {
												userturn = true;
											} else {
												userturn = false;
											}
										}
										if (!userturn) {

											String[] messagetmp;

											// When the separator is absent messagetmp is null, so
											// the next line throws and aborts the read loop,
											// leaving the storage file unrewritten.
											if (msg.contains("_seP0913Sep_")) {messagetmp = msg.split("_seP0913Sep_");} else {messagetmp = null;}

											Date ds = new Date();
											resistAlarm("me" + "|" + "me" + "|" + "끝말_잇기_리턴_하우스턴_0913_" + messagetmp[0] + "|" + dateformat.format(ds) + "|" + timeformat.format(ds), "끝말_잇기_리턴_하우스턴_0913_");
											Chat_DB.sendtimeword = System.currentTimeMillis();;
										} else {
											if(!Chat_DB.wordrelay_robot_win & !Chat_DB.wordrelay_robot_loose) {
												wordlock--;
											}
										}

										list_i.add("1");
										saveChat(opp + "|" + nick + "|" + msg + "|" + datestr + "|" + timestr + "|" + System.currentTimeMillis());
										newmes++;

										if (getPref("setting", "TTS").equals("ON")) {

											String[] messagetmp;

											if (msg.contains("_seP0913Sep_")) {messagetmp = msg.split("_seP0913Sep_");} else {messagetmp = msg.split("/");}

											sayTTS(messagetmp[0]);
										}
									}

								} else {

									String[] messagetmp;

									if (msg.contains("_seP0913Sep_")) {
										messagetmp = msg.split("_seP0913Sep_");
									} else {
										messagetmp = msg.split("/");
									}
									if (AppCon.testmode == 1)
										Log.w("메세지 가져오기 _ 일반 대화", messagetmp[0]);

										// 중복 메시지 대비 리스트.
										int list_d_solo = list_d.size() - 5;
										if (list_d_solo < 0)
											list_d_solo = 0;
										boolean u = false;
										for (int i = list_d_solo; i < list_d.size(); i++) {
											if (list_d.get(i).equals(messagetmp[0])) {
												u = true;
											}
										}

										// The first reply after the user sends (replyTime == 0) is
										// always shown, even if it duplicates a recent message.
										if (!u | replyTime == 0) {
											replyTime++;


											// 중복 메시지 대비 리스트.
											list_d.add(messagetmp[0]);


											if (msg.contains("§catefjeij_rifk93iekfFE993kf§")) {
												String[] messagetmpvc = msg.split("§catefjeij_rifk93iekfFE993kf§");
												msg = messagetmpvc[0];
												if (messagetmpvc.length > 1) {
													Chat_DB.doNotInitCate = true;
													String[] ul = new String[3];
													ul[0] = lib.enc(messagetmpvc[1]);
													ul[1] = "";
													ul[2] = opp;
													Chat_DB.list_cate.add(ul);
													Chat_DB.cateProcess = 0;
													mc = opp;
													gcmCate = messagetmpvc[1];
													if (AppCon.testmode == 1) Log.w("역대화-엠씨선정", mc);
												}

												if (AppCon.testmode == 1)
													Log.w("카테고리 포함말 _ 카테저장", messagetmp[0] + " _ " + messagetmpvc[1]);
											}

											Person p5 = new Person(opp, nick, msg, datestr, timestr);
											m_orders.add(p5);
											list_i.add("1");
											saveChat(opp + "|" + nick + "|" + msg + "|" + datestr + "|" + timestr + "|" + System.currentTimeMillis());
											newmes++;

											if (getPref("setting", "TTS").equals("ON")) {
												sayTTS(messagetmp[0]);
											}

											lastmessage = msg;
											lastrelation = relation;
											Chat_DB.lastname = opp;


											// 그룹일 때 역대화 시작
											if (reversetime <= reverselimit & list_friend_choose.size() > 1) {
												int opip;
												String reply = getPref("setting", "replytime");
												if (!reply.equals("랜덤") & !reply.equals("") && lib.isNumber2(reply)) {
													opip = Integer.parseInt(reply);
												} else if (reply.equals("랜덤")) {
													// Math.random() * 29 yields 0 to 28, raised to at
													// least 3.
													opip = (int) (Math.random() * 29);
													if (opip < 3)
														opip = 3;
												} else {
													opip = 2;
												}
												// The list size at scheduling time goes with the
												// message, so the handler can tell whether more
												// messages arrived meanwhile.
												Message msgs = Message.obtain(reverseHandler, 1, "" + list_i.size());
												// This adds opip to 12000 milliseconds, so the delay
												// ranges from about 12002 to 12028 ms, not opip
												// seconds.
												reverseHandler.sendMessageDelayed(msgs, opip + 12000);
											}
										}
								}
							}

							cancelNoti();
						} else {
							sb_msg.append(str + "\n");
						}
					}

				}
				in.close();

			} catch (Exception e) {
			}
		}
		// This runs even when the file is missing or reading fails, so the storage is rewritten
		// with whatever sb_msg holds, possibly nothing.
		SaveFilemmbuffer(sb_msg, "message_storage.txt");
	}

	public void reset() {
		m_adapter.notifyDataSetChanged();
	}

	public void saveChat(String s) {
		// Because SaveChatThread does its work in its constructor, the save happens synchronously
		// on the caller's thread, so successive calls keep their order.
		new SaveChatThread(s).start();
	}


	private void cancelNoti() {
		nid = 1;
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(nid);
	}

}
