package com.jh.commercia.activity;

/**
 * Base of the business-news screens: runs their tasks and shows their toasts and loading dialogs.
 */
public class BaseActivity extends com.jh.app.util.BaseActivity {
}
