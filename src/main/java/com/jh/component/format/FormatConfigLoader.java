package com.jh.component.format;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

/**
 * Holds format.xml: {@code <format layoutType="T" activity="pkg.MainActivity"/>} entries, keyed by
 * layout type (appId.xml layoutType picks one).
 */
public class FormatConfigLoader {

	private static FormatConfigLoader instance;
	/**
	 * One map held by the single instance. Each pase adds to it, and a later entry with the same
	 * layoutType replaces the earlier one.
	 */
	private final HashMap<String, Format> formats = new HashMap<String, Format>();

	public static synchronized FormatConfigLoader newInstance() {
		if (instance == null) {
			instance = new FormatConfigLoader();
		}
		return instance;
	}

	public HashMap<String, Format> getFormats() {
		return formats;
	}

	/**
	 * Errors are printed and swallowed. Entries parsed before a failure stay in the map.
	 */
	public void pase(Context context, String fileName) {
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			SAXParserFactory.newInstance().newSAXParser().parse(is, new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					if ("format".equals(qName)) {
						Format format = new Format();
						// A missing layoutType attribute gives a null key, which HashMap accepts.
						format.setLayoutType(attributes.getValue("layoutType"));
						format.setActivity(attributes.getValue("activity"));
						synchronized (formats) {
							formats.put(format.getLayoutType(), format);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
