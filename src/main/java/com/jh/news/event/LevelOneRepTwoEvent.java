package com.jh.news.event;

/**
 * Posted when the first-level columns have been loaded, so the column screens can show theirs.
 */
public class LevelOneRepTwoEvent {
}
