/*
 * Computes an MD5 digest and returns it as 32 uppercase hex characters, optionally hashing the
 * digest again num more times.
 */
package com.valritia.tool;

import java.security.MessageDigest;

public final class MD5
{
  private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

  public static String toMD5(String text)
  {
    // Converts the text with the platform default charset, so text outside ASCII can hash
    // differently on devices with different defaults.
    return toMD5(text.getBytes(), 0);
  }

  public static String toMD5(byte[] source, int num)
  {
    String s = null;
    try
    {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(source);
      s = getMD5(md, num);
    } catch (Exception e) {
      e.printStackTrace();
    }return s;
  }

  public static String getMD5(MessageDigest md, int num)
  {
    byte[] tmp = md.digest();
    // Each pass hashes the previous 16-byte digest: num 0 gives plain MD5, and num 2 gives
    // MD5(MD5(MD5(x))).
    for (int i = 0; i < num; i++) {
      md.update(tmp);
      tmp = md.digest();
    }

    char[] str = new char[32];
    int k = 0;
    for (int i = 0; i < 16; i++) {
      byte byte0 = tmp[i];
      // Writes the high nibble first, so byte 0x3C becomes '3' then 'C'; the 0xF mask removes the
      // sign extension of negative bytes.
      str[(k++)] = hexDigits[(byte0 >>> 4 & 0xF)];
      str[(k++)] = hexDigits[(byte0 & 0xF)];
    }
    return new String(str);
  }
}
