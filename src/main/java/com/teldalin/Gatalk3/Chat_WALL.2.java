package com.teldalin.Gatalk3;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import com.applovin.mediation.MaxAdViewAdListener;
import com.teldalin.lib.Lib;
import com.fsn.cauly.CaulyAdViewListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Chat screen activity that also serves as the text-to-speech init listener and the listener for
 * both banner ad views. Besides the chat, it picks which friend answers next in a reverse
 * conversation.
 */
public class Chat_WALL extends AppCompatActivity  implements TextToSpeech.OnInitListener, CaulyAdViewListener, MaxAdViewAdListener{

	/**
	 * Both formats must be set before reverseHandler runs, because it formats the current date and
	 * time with them.
	 */
	SimpleDateFormat dateformat, timeformat;
	public static String infonickname, infoage, infoname="";
	PersonInfo info;
	/**
	 * who holds index positions into list_friend_choose. The loops below read who.get(i) for every
	 * i below list_friend_choose.size(), so who must have at least that many entries, each a valid
	 * index.
	 */
	List<Integer> who = new ArrayList<Integer>();
	String lastmessage="", lastrelation="";
	ArrayList<String> list_i;
	Lib lib = new Lib();
	String usex = "";
	public ArrayList<String[]> list_friend_choose = new ArrayList<String[]>();
	String mc = "", guest = "";
	int reversetime = 0;

	// 역대화: 다음에 대답할 친구를 고르고 관계를 맞춘 뒤 알림을 요청함
	@SuppressLint("HandlerLeak")
	Handler reverseHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (AppCon.testmode == 1) {
				Log.d("역대화", "역대화 시작");
			}

			// Only a message whose obj text equals the current size of list_i is handled, so a
			// message queued before list_i grew is ignored. Nothing runs while Chat_DB.wordrelay
			// is true. Both sides of the single & are always evaluated.
			if ((msg.obj.toString().equals("" + list_i.size()) & !Chat_DB.wordrelay)) {

				// 먼저 카테를 인식해서, 경우의 수를 나눔
				String cateuse = "", typecate = "";
				if (Chat_DB.list_cate.size() > 0) {
					// Only the most recent category entry counts. Field 0 is passed through
					// lib.dec, field 2 is used as stored, and both must be non-empty for the
					// category path to be taken.
					String[] s = Chat_DB.list_cate.get(Chat_DB.list_cate.size() - 1);

					cateuse = lib.dec(s[0]);
					typecate = s[2];
				}

				String[] anker = null;
				// The last message is split on the "_seP0913Sep_" token when present, otherwise on
				// "/". Only the first piece, anker[0], is used afterwards.
				if (lastmessage.trim().contains("_seP0913Sep_")) {
					anker = lastmessage.trim().split("_seP0913Sep_");
				} else {
					anker = lastmessage.trim().split("/");
				}

				if (!typecate.equals("") & !cateuse.equals("")) {
					// A guest is re-picked only from process 1 on, and only when there is no guest
					// yet or the guest is the same person as mc.
					if (Chat_DB.cateProcess >= 1 & (guest.equals("") | guest.equals(mc))) {
						Collections.shuffle(who);

						// Walks the friends in shuffled order and stops at the first one whose
						// name differs from mc. If every name equals mc, guest is left as the last
						// name checked.
						for (int i = 0; i < list_friend_choose.size(); i++) { // who를 섞은 순서대로 친구를 봄
							guest = list_friend_choose.get(who.get(i))[0];
							if (!guest.equals(mc)) { //mc는 겹치지 않아야 함
								if (AppCon.testmode == 1) {
									Log.d("역대화-게스트선정(유저대답시)", guest);
								}
								break;
							}
						}
					}

					// cateProcess decides who answers. At 0 a random friend answers, odd values
					// hand the turn to mc, and even values from 2 up hand it to guest. For
					// example, 3 means mc and 4 means guest.
					if (Chat_DB.cateProcess == 0) {
						if (AppCon.testmode == 1) {
							Log.d("역대화-다음 대답차례", "랜덤");
						}
						guest = "";
						chooseFriendRandom(anker[0]);
						// guest takes whatever infoname holds after chooseFriendRandom. The random
						// pick at process 0 therefore becomes the guest for the even turns that
						// follow.
						guest = infoname; //게스트 변수
						if (AppCon.testmode == 1) {
							Log.d("역대화-게스트선정-프로세스0", guest);
						}
					} else if (Chat_DB.cateProcess % 2 == 1) { //홀수는 엠씨가 대답
						// If mc is empty, infoname becomes empty here and chooseFriendRandom is
						// called to fill the turn instead.
						infoname = mc;
						if (mc.equals("")) {
							chooseFriendRandom(anker[0]);
						}
						if (AppCon.testmode == 1) {
							Log.d("역대화-다음 대답차례", "엠씨");
						}
					} else { //짝수는 게스트가 대답
						infoname = guest;
						if (guest.equals("")) {
							chooseFriendRandom(anker[0]);
						}
						if (AppCon.testmode == 1) {
							Log.d("역대화-다음 대답차례", "게스트");
						}
					}

					// 고른 이름의 친구정보 찾기(info.old는 나이임)
					for (int i = 0; i < list_friend_choose.size(); i++) {
						String name = list_friend_choose.get(who.get(i))[0];

						if (infoname.equals(name)) {
							infonickname = list_friend_choose.get(who.get(i))[1];
							infoage = list_friend_choose.get(who.get(i))[2];
							// info.old stores the age. infoage, despite its name, stores the
							// relation label that is remapped below.
							info.old = list_friend_choose.get(who.get(i))[3];
							info.sex = list_friend_choose.get(who.get(i))[4];

							break;
						}
					}
				} else {
					guest = "";
					// Without a usable category, chooseFriend picks from the first piece of the
					// last message in "reverse" mode.
					int ii = chooseFriend(anker[0], "reverse");

					boolean process = true;
					// A return of 10000 or 1000 means getFriendInfo is skipped and the random
					// fallback runs instead.
					if (ii == 10000) {
						process = false;
					}
					if (ii == 1000) {
						process = false;
					}
					if (process) {
						getFriendInfo(ii);
					} else {
						// 선정이 안 되면 마지막 이름이 아닌 친구를 무작위로 고름
						Collections.shuffle(who);
						// Fallback: the first shuffled friend whose name is not Chat_DB.lastname
						// is chosen, so the same friend does not answer twice in a row. If every
						// name equals lastname, infoname ends on the last name checked while the
						// other fields keep their old values.
						for (int i = 0; i < list_friend_choose.size(); i++) {
							infoname = list_friend_choose.get(who.get(i))[0];

							if (!infoname.equals(Chat_DB.lastname)) {
								infonickname = list_friend_choose.get(who.get(i))[1];
								infoage = list_friend_choose.get(who.get(i))[2];
								info.old = list_friend_choose.get(who.get(i))[3];
								info.sex = list_friend_choose.get(who.get(i))[4];

								break;
							}
						}
					}
				}

				// 마지막 관계(lastrelation)에 맞춰 infoage를 바꿈
				if (lastrelation.equals("여친") | lastrelation.equals("여사친")) {
					if (infoage.equals("여친")) {
						infoage = "친구";
					} else if (infoage.equals("남친")) {
						infoage = "남사친";
					} else if (infoage.equals("여사친")) {
						infoage = "친구";
					} else if (infoage.equals("남사친")) {
						infoage = "남사친";
					} else if (infoage.equals("친구") | infoage.equals("자신")) {
						infoage = "남사친";
					} else if (infoage.equals("연예인")) {
						infoage = "연예인";
					} else if (infoage.equals("팬(연예인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("유명인사")) {
						infoage = "유명인사";
					} else if (infoage.equals("팬(유명인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("원수")) {
						infoage = "원수";
					} else if (infoage.equals("어머니")) {
						infoage = "어머니";
					} else if (infoage.equals("아버지")) {
						infoage = "아버지";
					} else if (infoage.equals("딸")) {
						infoage = "딸";
					} else if (infoage.equals("아들")) {
						infoage = "아들";
					} else if (infoage.equals("언니")) {
						infoage = "기타관계";
					} else if (infoage.equals("오빠")) {
						infoage = "기타관계";
					} else if (infoage.equals("누나")) {
						infoage = "기타관계";
					} else if (infoage.equals("형")) {
						infoage = "기타관계";
					} else if (infoage.equals("남동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("여동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("선생님")) {
						infoage = "선생님";
					} else if (infoage.equals("제자")) {
						infoage = "기타관계";
					} else if (infoage.equals("기타관계")) {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("남친") | lastrelation.equals("남사친")) {
					if (infoage.equals("여친")) {
						infoage = "여사친";
					} else if (infoage.equals("남친")) {
						infoage = "친구";
					} else if (infoage.equals("여사친")) {
						infoage = "여사친";
					} else if (infoage.equals("남사친")) {
						infoage = "친구";
					} else if (infoage.equals("친구") | infoage.equals("자신")) {
						infoage = "여사친";
					} else if (infoage.equals("연예인")) {
						infoage = "연예인";
					} else if (infoage.equals("팬(연예인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("유명인사")) {
						infoage = "유명인사";
					} else if (infoage.equals("팬(유명인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("원수")) {
						infoage = "원수";
					} else if (infoage.equals("어머니")) {
						infoage = "어머니";
					} else if (infoage.equals("아버지")) {
						infoage = "아버지";
					} else if (infoage.equals("딸")) {
						infoage = "딸";
					} else if (infoage.equals("아들")) {
						infoage = "아들";
					} else if (infoage.equals("언니")) {
						infoage = "기타관계";
					} else if (infoage.equals("오빠")) {
						infoage = "기타관계";
					} else if (infoage.equals("누나")) {
						infoage = "기타관계";
					} else if (infoage.equals("형")) {
						infoage = "기타관계";
					} else if (infoage.equals("남동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("여동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("선생님")) {
						infoage = "선생님";
					} else if (infoage.equals("제자")) {
						infoage = "기타관계";
					} else if (infoage.equals("기타관계")) {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("친구")) {
					// After a 친구, the user's sex decides the mapping. For 남자, a girlfriend becomes
					// 여사친. For any other value, a girlfriend becomes 친구 and a boyfriend becomes
					// 남사친.
					if (usex.equals("남자")) {
						if (infoage.equals("여친")) {
							infoage = "여사친";
						} else if (infoage.equals("남친")) {
							infoage = "친구";
						} else if (infoage.equals("여사친")) {
							infoage = "여사친";
						} else if (infoage.equals("남사친")) {
							infoage = "친구";
						} else if (infoage.equals("친구") | infoage.equals("자신")) {
							infoage = "친구";
						} else if (infoage.equals("연예인")) {
							infoage = "연예인";
						} else if (infoage.equals("팬(연예인)")) {
							infoage = "기타관계";
						} else if (infoage.equals("유명인사")) {
							infoage = "유명인사";
						} else if (infoage.equals("팬(유명인)")) {
							infoage = "기타관계";
						} else if (infoage.equals("원수")) {
							infoage = "원수";
						} else if (infoage.equals("어머니")) {
							infoage = "어머니";
						} else if (infoage.equals("아버지")) {
							infoage = "아버지";
						} else if (infoage.equals("딸")) {
							infoage = "딸";
						} else if (infoage.equals("아들")) {
							infoage = "아들";
						} else if (infoage.equals("언니")) {
							infoage = "기타관계";
						} else if (infoage.equals("오빠")) {
							infoage = "기타관계";
						} else if (infoage.equals("누나")) {
							infoage = "기타관계";
						} else if (infoage.equals("형")) {
							infoage = "기타관계";
						} else if (infoage.equals("남동생")) {
							infoage = "기타관계";
						} else if (infoage.equals("여동생")) {
							infoage = "기타관계";
						} else if (infoage.equals("선생님")) {
							infoage = "선생님";
						} else if (infoage.equals("제자")) {
							infoage = "기타관계";
						} else if (infoage.equals("자신")) {
							infoage = "친구";
						} else if (infoage.equals("기타관계")) {
							infoage = "기타관계";
						}
					} else {
						if (infoage.equals("여친")) {
							infoage = "친구";
						} else if (infoage.equals("남친")) {
							infoage = "남사친";
						} else if (infoage.equals("여사친")) {
							infoage = "친구";
						} else if (infoage.equals("남사친")) {
							infoage = "남사친";
						} else if (infoage.equals("친구") | infoage.equals("자신")) {
							infoage = "친구";
						} else if (infoage.equals("연예인")) {
							infoage = "연예인";
						} else if (infoage.equals("팬(연예인)")) {
							infoage = "기타관계";
						} else if (infoage.equals("유명인사")) {
							infoage = "유명인사";
						} else if (infoage.equals("팬(유명인)")) {
							infoage = "기타관계";
						} else if (infoage.equals("원수")) {
							infoage = "원수";
						} else if (infoage.equals("어머니")) {
							infoage = "어머니";
						} else if (infoage.equals("아버지")) {
							infoage = "아버지";
						} else if (infoage.equals("딸")) {
							infoage = "딸";
						} else if (infoage.equals("아들")) {
							infoage = "아들";
						} else if (infoage.equals("언니")) {
							infoage = "기타관계";
						} else if (infoage.equals("오빠")) {
							infoage = "기타관계";
						} else if (infoage.equals("누나")) {
							infoage = "기타관계";
						} else if (infoage.equals("형")) {
							infoage = "기타관계";
						} else if (infoage.equals("남동생")) {
							infoage = "기타관계";
						} else if (infoage.equals("여동생")) {
							infoage = "기타관계";
						} else if (infoage.equals("선생님")) {
							infoage = "선생님";
						} else if (infoage.equals("제자")) {
							infoage = "기타관계";
						} else if (infoage.equals("자신")) {
							infoage = "친구";
						} else if (infoage.equals("기타관계")) {
							infoage = "기타관계";
						}
					}
				} else if (lastrelation.equals("연예인")) {
					if (infoage.equals("연예인")) {
						infoage = "친구";
					} else {
						infoage = "팬(연예인)";
					}
				} else if (infoage.equals("연예인")) {
					infoage = "연예인";
				} else if (lastrelation.equals("팬(연예인)")) {
					if (infoage.equals("팬(연예인)")) {
						infoage = "친구";
					} else {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("유명인")) {
					if (infoage.equals("유명인")) {
						infoage = "기타관계";
					} else {
						infoage = "팬(유명인)";
					}
				} else if (infoage.equals("유명인")) {
					infoage = "유명인";
				} else if (lastrelation.equals("팬(연예인)")) {
					if (infoage.equals("팬(연예인)")) {
						infoage = "친구";
					} else {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("원수")) {
					// After a 원수, close and family relations all become 원수. Two 원수 become 친구 to
					// each other, and teachers and fans become 기타관계.
					if (infoage.equals("여친")) {
						infoage = "원수";
					} else if (infoage.equals("남친")) {
						infoage = "원수";
					} else if (infoage.equals("여사친")) {
						infoage = "원수";
					} else if (infoage.equals("남사친")) {
						infoage = "원수";
					} else if (infoage.equals("친구") | infoage.equals("자신")) {
						infoage = "원수";
					} else if (infoage.equals("팬(연예인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(유명인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("원수")) {
						infoage = "친구";
					} else if (infoage.equals("어머니")) {
						infoage = "원수";
					} else if (infoage.equals("아버지")) {
						infoage = "원수";
					} else if (infoage.equals("딸")) {
						infoage = "원수";
					} else if (infoage.equals("아들")) {
						infoage = "원수";
					} else if (infoage.equals("언니")) {
						infoage = "원수";
					} else if (infoage.equals("오빠")) {
						infoage = "원수";
					} else if (infoage.equals("누나")) {
						infoage = "원수";
					} else if (infoage.equals("형")) {
						infoage = "원수";
					} else if (infoage.equals("남동생")) {
						infoage = "원수";
					} else if (infoage.equals("여동생")) {
						infoage = "원수";
					} else if (infoage.equals("선생님")) {
						infoage = "기타관계";
					} else if (infoage.equals("제자")) {
						infoage = "원수";
					} else if (infoage.equals("기타관계")) {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("아버지") | lastrelation.equals("어머니")) {
					if (infoage.equals("여친")) {
						infoage = "딸";
					} else if (infoage.equals("남친")) {
						infoage = "아들";
					} else if (infoage.equals("여사친")) {
						infoage = "딸";
					} else if (infoage.equals("남사친")) {
						infoage = "아들";
					} else if (infoage.equals("친구") | infoage.equals("자신")) {
						// Under a parent, a friend or the user's self becomes a child whose sex
						// follows usex. 남자 gives 아들, anything else gives 딸.
						if (usex.equals("남자")) {
							infoage = "아들";
						} else {
							infoage = "딸";
						}
					} else if (infoage.equals("팬(연예인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(유명인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("원수")) {
						infoage = "기타관계";
					} else if (infoage.equals("어머니")) {
						// Under a parent, the other parent is remapped to a partner: 어머니 becomes
						// 여친 and 아버지 becomes 남친.
						infoage = "여친";
					} else if (infoage.equals("아버지")) {
						infoage = "남친";
					} else if (infoage.equals("딸")) {
						infoage = "딸";
					} else if (infoage.equals("아들")) {
						infoage = "아들";
					} else if (infoage.equals("언니")) {
						infoage = "딸";
					} else if (infoage.equals("오빠")) {
						infoage = "아들";
					} else if (infoage.equals("누나")) {
						infoage = "딸";
					} else if (infoage.equals("형")) {
						infoage = "아들";
					} else if (infoage.equals("남동생")) {
						infoage = "아들";
					} else if (infoage.equals("여동생")) {
						infoage = "딸";
					} else if (infoage.equals("선생님")) {
						infoage = "기타관계";
					} else if (infoage.equals("제자")) {
						infoage = "기타관계";
					} else if (infoage.equals("기타관계")) {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("딸") | lastrelation.equals("아들")) {
					if (infoage.equals("여친")) {
						infoage = "어머니";
					} else if (infoage.equals("남친")) {
						infoage = "아버지";
					} else if (infoage.equals("여사친")) {
						infoage = "기타관계";
					} else if (infoage.equals("남사친")) {
						infoage = "기타관계";
					} else if (infoage.equals("친구") | infoage.equals("자신")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(연예인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(유명인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("원수")) {
						infoage = "원수";
					} else if (infoage.equals("어머니")) {
						infoage = "어머니";
					} else if (infoage.equals("아버지")) {
						infoage = "아버지";
					} else if (infoage.equals("딸")) {
						// Under a child, another child becomes a younger sibling of the same sex,
						// and partners become the parents.
						infoage = "여동생";
					} else if (infoage.equals("아들")) {
						infoage = "남동생";
					} else if (infoage.equals("언니")) {
						infoage = "기타관계";
					} else if (infoage.equals("오빠")) {
						infoage = "기타관계";
					} else if (infoage.equals("누나")) {
						infoage = "기타관계";
					} else if (infoage.equals("형")) {
						infoage = "기타관계";
					} else if (infoage.equals("남동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("여동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("선생님")) {
						infoage = "기타관계";
					} else if (infoage.equals("제자")) {
						infoage = "기타관계";
					} else if (infoage.equals("기타관계")) {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("오빠") | lastrelation.equals("형")
						| lastrelation.equals("누나") | lastrelation.equals("언니")
						| lastrelation.equals("남동생") | lastrelation.equals("여동생")) {
					if (infoage.equals("여친")) {
						infoage = "기타관계";
					} else if (infoage.equals("남친")) {
						infoage = "기타관계";
					} else if (infoage.equals("여사친")) {
						infoage = "기타관계";
					} else if (infoage.equals("남사친")) {
						infoage = "기타관계";
					} else if (infoage.equals("친구") | infoage.equals("자신")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(연예인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(유명인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("원수")) {
						infoage = "원수";
					} else if (infoage.equals("어머니")) {
						infoage = "어머니";
					} else if (infoage.equals("아버지")) {
						infoage = "아버지";
					} else if (infoage.equals("딸")) {
						infoage = "기타관계";
					} else if (infoage.equals("아들")) {
						infoage = "기타관계";
					} else if (infoage.equals("언니")) {
						infoage = "여동생";
					} else if (infoage.equals("오빠")) {
						infoage = "남동생";
					} else if (infoage.equals("누나")) {
						infoage = "여동생";
					} else if (infoage.equals("형")) {
						infoage = "남동생";
					} else if (infoage.equals("남동생")) {
						infoage = "남동생";
					} else if (infoage.equals("여동생")) {
						infoage = "여동생";
					} else if (infoage.equals("선생님")) {
						infoage = "기타관계";
					} else if (infoage.equals("제자")) {
						infoage = "기타관계";
					} else if (infoage.equals("기타관계")) {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("선생님")) {
					if (infoage.equals("여친")) {
						infoage = "제자";
					} else if (infoage.equals("남친")) {
						infoage = "제자";
					} else if (infoage.equals("여사친")) {
						infoage = "제자";
					} else if (infoage.equals("남사친")) {
						infoage = "제자";
					} else if (infoage.equals("친구") | infoage.equals("자신")) {
						infoage = "제자";
					} else if (infoage.equals("팬(연예인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(유명인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("원수")) {
						infoage = "제자";
					} else if (infoage.equals("어머니")) {
						infoage = "기타관계";
					} else if (infoage.equals("아버지")) {
						infoage = "기타관계";
					} else if (infoage.equals("딸")) {
						infoage = "기타관계";
					} else if (infoage.equals("아들")) {
						infoage = "기타관계";
					} else if (infoage.equals("언니")) {
						infoage = "기타관계";
					} else if (infoage.equals("오빠")) {
						infoage = "기타관계";
					} else if (infoage.equals("누나")) {
						infoage = "기타관계";
					} else if (infoage.equals("형")) {
						infoage = "기타관계";
					} else if (infoage.equals("남동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("여동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("선생님")) {
						infoage = "기타관계";
					} else if (infoage.equals("제자")) {
						infoage = "제자";
					} else if (infoage.equals("기타관계")) {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("제자")) {
					if (infoage.equals("여친")) {
						infoage = "기타관계";
					} else if (infoage.equals("남친")) {
						infoage = "기타관계";
					} else if (infoage.equals("여사친")) {
						infoage = "기타관계";
					} else if (infoage.equals("남사친")) {
						infoage = "기타관계";
					} else if (infoage.equals("친구") | infoage.equals("자신")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(연예인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(유명인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("원수")) {
						infoage = "기타관계";
					} else if (infoage.equals("어머니")) {
						infoage = "기타관계";
					} else if (infoage.equals("아버지")) {
						infoage = "기타관계";
					} else if (infoage.equals("딸")) {
						infoage = "기타관계";
					} else if (infoage.equals("아들")) {
						infoage = "기타관계";
					} else if (infoage.equals("언니")) {
						infoage = "기타관계";
					} else if (infoage.equals("오빠")) {
						infoage = "기타관계";
					} else if (infoage.equals("누나")) {
						infoage = "기타관계";
					} else if (infoage.equals("형")) {
						infoage = "기타관계";
					} else if (infoage.equals("남동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("여동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("선생님")) {
						infoage = "기타관계";
					} else if (infoage.equals("제자")) {
						infoage = "친구";
					} else if (infoage.equals("기타관계")) {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("기타관계")) {
					// 기타관계 overrides every label.
					infoage = "기타관계";
				}

				// time and date
				Date date = new Date();
				String datef = dateformat.format(date);
				String timef = timeformat.format(date);

				// The saved record has five pipe-separated fields in this order: "me",
				// "mereverse", the first message piece, date, time.
				String save_me = "me" + "|" + "mereverse" + "|" + anker[0] + "|" + datef + "|"
						+ timef;

				requestAlarm(0, save_me);
				// Counts how many reverse turns have been requested.
				reversetime++;
			}
		}
	};
}
