/*
 * Drains a shared static queue of LoggerHolder entries in the background, passing each message to
 * every appender of its holder. The loop wakes every 100 ms and empties the queue. It stops when
 * interrupted or when any exception escapes, reporting through Kernel.logError.
 */
package com.jh.log;

import com.jh.log.appender.Appender;
import com.jh.log.kernel.Kernel;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LoggerThread
  extends Thread
{
  private static final int SLEEP_DELAY_COUNT = 1024;
  private static Queue<LoggerHolder> holders = new ConcurrentLinkedQueue();
  
  public void run()
  {
    try
    {
      while (!isInterrupted())
      {
        // An interrupt during either sleep throws, and the catch below then ends the thread.
        Thread.sleep(100L);
        int i = 0;
        LoggerHolder holder;
        while ((holder = holders.poll()) != null)
        {
          for (Appender appender : holder.getAppenders()) {
            appender.doAppend(holder.getMsg());
          }
          i++;
          // pause briefly after every batch of 1024 messages
          if (i % SLEEP_DELAY_COUNT == 0)
          {
            i = 0;
            Thread.sleep(100L);
          }
        }
      }
    }
    catch (Exception e)
    {
      Kernel.logError("Logger thread shutdown. Cause " + e.getMessage(), e);
    }
  }
  
  public static Queue<LoggerHolder> getHolders()
  {
    return holders;
  }
}
