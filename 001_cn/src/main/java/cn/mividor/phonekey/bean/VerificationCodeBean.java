/*
 * Pairs a Bitmap image with a cookie string so both travel together. Nothing links or checks them,
 * and either may be null until set.
 */
package cn.mividor.phonekey.bean;

import android.graphics.Bitmap;

public class VerificationCodeBean {
    private Bitmap verificationBitmap;
    private String  codeCookie;


    public Bitmap getVerificationBitmap() {
        return verificationBitmap;
    }

    public void setVerificationBitmap(Bitmap verificationBitmap) {
        this.verificationBitmap = verificationBitmap;
    }

    public String getCodeCookie() {
        return codeCookie;
    }

    public void setCodeCookie(String codeCookie) {
        this.codeCookie = codeCookie;
    }
}
