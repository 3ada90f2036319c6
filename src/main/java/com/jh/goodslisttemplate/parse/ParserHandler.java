package com.jh.goodslisttemplate.parse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.HashMap;

/**
 * Reads pagetemplate.xml: every {@code <page business="..." template="..."/>} maps a business page
 * (TemplateConstants.SHOPGOODSLIST etc.) to the template type it uses.
 */
public class ParserHandler extends DefaultHandler {

	private HashMap<String, String> template = new HashMap<String, String>();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		// A parser that isn't namespace-aware leaves localName empty, so the qualified name is
		// used instead.
		String name = localName == null || localName.length() == 0 ? qName : localName;
		if ("page".equals(name)) {
			String business = attributes.getValue("business");
			// Pages without a business attribute are skipped. A repeated business keeps the last
			// template read, and a missing template attribute maps to null.
			if (business != null) {
				template.put(business, attributes.getValue("template"));
			}
		}
	}

	/**
	 * Returns the live map, so changes made by callers show here.
	 */
	public HashMap<String, String> getTemplate() {
		return template;
	}
}
