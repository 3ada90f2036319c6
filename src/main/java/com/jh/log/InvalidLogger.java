/*
 * A Logger whose logging and appender calls do nothing, and whose removeAppender always returns
 * null.
 */
package com.jh.log;

import com.jh.log.appender.Appender;

public class InvalidLogger extends Logger
{
  public void log(Level lvl, Object msg, Throwable t, String logicalMessage, boolean reset) {}
  
  public void addAppender(Appender appender) {}
  
  public Appender removeAppender(String name)
  {
    return null;
  }
}
