/*
 * The production RuntimeEnvironment, in which each method delegates directly to the JVM. Streams
 * and exit go to System, time is the UTC system clock and sleep blocks the thread. Resources load
 * through ResourceBundle and the context class loader. Files use java.io classes. One shared
 * instance is reached through INSTANCE.
 */
package com.ralravo.dss.util.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Clock;
import java.util.Locale;
import java.util.Optional;
import java.util.ResourceBundle;

public final class NativeRuntimeEnvironment implements RuntimeEnvironment {

  public static final String HOST_PORT_SYSTEM_PROPERTY = "host.port";

  public static final RuntimeEnvironment INSTANCE = new NativeRuntimeEnvironment();

  private NativeRuntimeEnvironment() {
    // singleton
  }

  @Override
  public PrintStream errStream() {
    return System.err;
  }

  @Override
  public PrintStream outStream() {
    return System.out;
  }

  @Override
  public void exit(int status) {
    System.exit(status);
  }

  @Override
  public Clock getClock() {
    // Returns a clock on live system time, so successive instant() calls move forward in real
    // time.
    return Clock.systemUTC();
  }

  @Override
  public void sleep(long millis) throws InterruptedException {
    Thread.sleep(millis);
  }

  @Override
  public ResourceBundle getResourceBundle(String baseName, Locale locale) {
    // Unlike the fake, ResourceBundle.getBundle throws MissingResourceException when no bundle is
    // found.
    return ResourceBundle.getBundle(baseName, locale);
  }

  @Override
  public Optional<InputStream> getResourceAsStream(String name) {
    // The class loader returns null for a missing resource, and that becomes an empty Optional.
    return Optional.ofNullable(Thread.currentThread().getContextClassLoader()
      .getResourceAsStream(name));
  }

  @Override
  public String getenv(String name) {
    return System.getenv(name);
  }

  @Override
  public String getProperty(String name) {
    return System.getProperty(name);
  }

  @Override
  public File[] listFiles(File file) {
    // File.listFiles returns null when the path is not a directory or cannot be read.
    return file.listFiles();
  }

  @Override
  public OutputStream createFileOutputStream(File file) throws IOException {
    return new FileOutputStream(file);
  }

  @Override
  public InputStream createFileInputStream(File file) throws IOException {
    return new FileInputStream(file);
  }
}
