// Stand-in for the old Kakao Link SDK (com.kakao), which the Maven registry does not serve: the error its calls throw.
package com.kakao;

public class KakaoParameterException extends Exception {

    public KakaoParameterException(String message) {
        super(message);
    }
}
