/*
 * An in-memory RuntimeEnvironment for tests. Environment variables and properties are plain maps
 * filled through setenv and setProperty, and output written to out and err is thrown away but
 * counted. Time comes from a ManualClock that sleep advances instead of blocking. exit throws
 * ExitException rather than stopping the JVM, so the caller can catch it. No file is ever touched:
 * listing gives an empty array, writes are discarded and reads yield random bytes.
 */
package com.ralravo.dss.util.system;

import com.ralravo.dss.util.time.ManualClock;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Clock;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.Random;
import java.util.ResourceBundle;

public class FakeRuntimeEnvironment implements RuntimeEnvironment {

  private final Map<String, String> envVariables = new HashMap<>();
  private final Map<String, String> properties = new HashMap<>();

  /**
   * The target is kept next to its PrintStream so that tests can read back how many bytes were
   * printed to err.
   */
  private final DevNullOutputStream errTarget = new DevNullOutputStream();
  private final PrintStream err = new PrintStream(errTarget);

  private final DevNullOutputStream outTarget = new DevNullOutputStream();
  private final PrintStream out = new PrintStream(outTarget);

  private final ManualClock clock = new ManualClock();

  public FakeRuntimeEnvironment() {
  }

  @Override
  public PrintStream errStream() {
    return err;
  }

  public int getBytesWrittenToErrStream() {
    return errTarget.getBytesWritten();
  }

  @Override
  public PrintStream outStream() {
    return out;
  }

  public int getBytesWrittenToOutStream() {
    return outTarget.getBytesWritten();
  }

  @Override
  public void exit(final int status) {
    // Throws instead of ending the process. For example, exit(3) throws with the message
    // "exit(3)".
    throw new ExitException(status);
  }

  @Override
  public Clock getClock() {
    return clock;
  }

  public ManualClock getManualClock() {
    return clock;
  }

  @Override
  public void sleep(long millis) throws InterruptedException {
    // Moves the fake clock forward and returns at once. For example, sleep(500) makes
    // getClock().instant() 500 ms later.
    clock.progressMillis(millis);
  }

  @Override
  public ResourceBundle getResourceBundle(String baseName, Locale locale)
      throws MissingResourceException {
    // Returns null and never throws MissingResourceException, so callers get null for every
    // bundle.
    return null;
  }

  @Override
  public Optional<InputStream> getResourceAsStream(String name) {
    return Optional.empty();
  }

  @Override
  public String getenv(String name) {
    return envVariables.get(name);
  }

  public void setenv(String name, String value) {
    envVariables.put(name, value);
  }

  @Override
  public String getProperty(String name) {
    return properties.get(name);
  }

  public void setProperty(String name, String value) {
    properties.put(name, value);
  }

  @Override
  public File[] listFiles(File file) {
    return new File[0];
  }

  @Override
  public OutputStream createFileOutputStream(File file) throws IOException {
    return new DevNullOutputStream();
  }

  @Override
  public InputStream createFileInputStream(File file) throws IOException {
    // A new random stream for each call; whatever was written to the same File is not read back.
    return new InfiniteRandomInputStream();
  }

  public static class DevNullOutputStream extends OutputStream {

    private int bytesWritten = 0;

    /**
     * OutputStream's default array writes call this once per byte, so bulk writes from PrintStream
     * are counted too.
     */
    @Override
    public void write(int b) throws IOException {
      bytesWritten++;
    }

    public int getBytesWritten() {
      return bytesWritten;
    }
  }

  /**
   * An {@link InputStream} containing infinite, pseudorandom bytes.
   */
  public static class InfiniteRandomInputStream extends InputStream {
    private final Random random;

    public InfiniteRandomInputStream() {
      random = new Random();
    }

    @Override
    public int read() throws IOException {
      // nextInt(256) gives 0 to 255, the range of a valid byte read, and never -1, so this stream
      // has no end.
      return random.nextInt(256);
    }
  }

  public static class ExitException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ExitException(int status) {
      super("exit(" + status + ")");
    }
  }
}
