package com.teldalin.Gatalk3;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog with no title bar, showing the dialog_progress layout.
 */
public class ProgressDialog extends Dialog{
    public ProgressDialog(Context context) {		//커스텀 다이얼로그 생성자 생성 
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);      // 다이얼로그 타이틀 제거
        this.setContentView(R.layout.dialog_progress);           // 다이얼로그에 사용될 xml 파일 연결
    }
}
