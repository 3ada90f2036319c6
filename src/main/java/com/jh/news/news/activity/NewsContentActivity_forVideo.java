package com.jh.news.news.activity;

/**
 * The article screen for video news (publish method 2); it is started by its own name
 * (startNewsContentActivitywithClass) so that video articles open in a screen of their own.
 */
public class NewsContentActivity_forVideo extends NewsContentActivity {
}
