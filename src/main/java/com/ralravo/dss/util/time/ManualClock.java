/*
 * A Clock frozen at one instant that moves only when progressMillis is called. It starts at the
 * given clock's current instant and zone, or the system UTC clock by default. Each advance
 * replaces the inner fixed clock.
 */
package com.ralravo.dss.util.time;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;

public class ManualClock extends Clock {

  private Clock fixedClock;

  public ManualClock() {
    this(Clock.systemUTC());
  }

  public ManualClock(Clock clock) {
    fixedClock = Clock.fixed(clock.instant(), clock.getZone());
  }

  public final void progressMillis(long millis) {
    // Adds the delta to the frozen instant. For example, an instant t followed by
    // progressMillis(1500) becomes t + 1.5 s, and a negative value moves time back.
    fixedClock = Clock.fixed(fixedClock.instant().plusMillis(millis), fixedClock.getZone());
  }

  @Override
  public final ZoneId getZone() {
    return fixedClock.getZone();
  }

  @Override
  public final Clock withZone(ZoneId zone) {
    // The new clock copies the current instant, and later advances of either clock do not affect
    // the other.
    return new ManualClock(fixedClock.withZone(zone));
  }

  @Override
  public final Instant instant() {
    return fixedClock.instant();
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ManualClock)) {
      return false;
    }
    ManualClock other = (ManualClock) obj;
    return fixedClock.equals(other.fixedClock) && getZone().equals(other.getZone());
  }

  @Override
  public int hashCode() {
    return getZone().hashCode() * 31 + fixedClock.hashCode();
  }

}
