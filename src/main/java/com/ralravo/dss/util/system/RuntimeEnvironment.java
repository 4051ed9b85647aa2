/*
 * Collects process-level services: streams, exit, time, sleep, resources, environment, properties
 * and file I/O. Code calls these through the interface instead of static JVM calls, so the native
 * implementation can be swapped for the in-memory fake.
 */
package com.ralravo.dss.util.system;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Clock;
import java.util.Locale;
import java.util.Optional;
import java.util.ResourceBundle;

public interface RuntimeEnvironment {

  PrintStream errStream();

  PrintStream outStream();

  void exit(int status);

  Clock getClock();

  void sleep(long millis) throws InterruptedException;

  ResourceBundle getResourceBundle(String baseName, Locale locale);

  Optional<InputStream> getResourceAsStream(String name);

  String getenv(String name);

  String getProperty(String name);

  File[] listFiles(File file);

  OutputStream createFileOutputStream(File file) throws IOException;

  InputStream createFileInputStream(File file) throws IOException;

}
