/*
 * Formats byte arrays for logging in three forms: unsigned decimal values in braces,
 * space-separated uppercase hex with an optional length prefix, or UTF-8 text. Null or empty input
 * gives "" in the hex and decimal forms.
 */
package com.soldatix.iotgatewaylib.internal.common;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Convert a byte array to string.
 */
public class LogUtils {

  public static String toUnsignedString(byte[] bytes) {
    if (bytes == null || bytes.length == 0) {
      return "";
    }

    StringBuilder builder = new StringBuilder();
    builder.append("{");

    boolean first = true;
    for (byte b : bytes) {
      if (!first) {
        builder.append(", ");
      }
      // Masking with 0xff turns the signed byte into a value from 0 to 255, so -1 prints as 255
      // and {0, -1} gives "{0, 255}".
      builder.append(b & 0xff);
      first = false;
    }
    builder.append("}");

    return builder.toString();
  }

  public static String toHexString(byte[] bytes) {
    if (bytes == null) {
      return "";
    }

    // This form always includes the length prefix.
    return toHexString(bytes, true);
  }

  /**
   * Decodes the bytes as UTF-8, with no null check before the String constructor.
   */
  public static String toUft8String(byte[] bytes) {
    return new String(bytes, StandardCharsets.UTF_8);
  }

  /**
   * For example, {0x0A, -1} gives "(2) 0A FF" when addLength is true and "0A FF" when it is false.
   */
  public static String toHexString(byte[] bytes, boolean addLength) {
    if (bytes == null || bytes.length == 0) {
      return "";
    }

    StringBuilder builder = new StringBuilder();
    if (addLength) {
      builder.append("(");
      builder.append(bytes.length);
      builder.append(") ");
    }

    boolean first = true;
    for (byte b : bytes) {
      if (!first) {
        builder.append(" ");
      }
      // Using Locale.ROOT keeps the uppercase conversion independent of the device locale. Padding
      // to two digits keeps every byte the same width.
      String hex = Integer.toHexString(b & 0xff).toUpperCase(Locale.ROOT);
      if (hex.length() == 1) {
        hex = "0" + hex;
      }
      builder.append(hex);
      first = false;
    }

    return builder.toString();
  }

}
