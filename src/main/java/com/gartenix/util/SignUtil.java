/*
 * Fingerprints the app's own signing certificate. It reads the package's signatures, hashes the
 * first with MD5 and formats the 16 bytes as 32 lowercase hex characters. On any failure it logs
 * the stack trace and returns an empty string.
 */
package com.gartenix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class SignUtil {
    /**
     * Hex MD5 of the app's first signing certificate, "" when there is none.
     */
    public static String getSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0){
                return "";
            }
            byte[] md5 = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : md5){
                // %02x keeps leading zeros and reads a Byte as unsigned: 0x0a becomes "0a", and -1
                // becomes "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
