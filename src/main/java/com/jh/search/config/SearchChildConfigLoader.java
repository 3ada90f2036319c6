/*
 * Reads a named XML asset with a SAX parser and builds a map from each item element's id attribute
 * to the ChildItem objects carrying it, each with its list of ChildPartItem objects. parse creates
 * a fresh handler and runs it over the stream. The handler keeps the item and part being filled in
 * fields. Each start tag picks a target field, characters() writes the element text into it, and
 * end tags file finished objects into their parents.
 */
package com.jh.search.config;

import android.content.Context;

import com.jh.search.config.dto.ChildItem;
import com.jh.search.config.dto.ChildPartItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SearchChildConfigLoader {
	/**
	 * 解析XML配置文件
	 * 
	 * @param context
	 *            上下文
	 * @return 各项目XML配置
	 */
	public Map<String, List<ChildItem>> parse(Context context, String implConfigFileName) {
		// I/O, parser-setup and SAX errors are printed and end in an empty map. A
		// NumberFormatException from a non-numeric number field is not caught here and leaves
		// parse.
		try {
			InputStream is = context.getResources().getAssets()
					.open(implConfigFileName);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill localName, and every tag comparison in the
			// handler depends on it.
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();

			ParserHandler handler = new ParserHandler();

			// Returns only after the whole document is read, so all results are in the handler by
			// the next line.
			parser.parse(is, handler);

			return handler.getChildConfig();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return new HashMap<String, List<ChildItem>>();
	}

	/**
	 * 描述：解析xml
	 */
	private class ParserHandler extends DefaultHandler {
		
		/**
		 * The state codes choose which setter characters() feeds. They only need to be distinct
		 * and non-zero, since 0x00 means no field is selected.
		 */
		private final int ID_STATE = 0x01;
		private final int NAME_STATE = 0x02;
		private final int SORT_STATE = 0x03;
		private final int PAGESIZE_STATE = 0x04;
		private final int SORTTYPE_STATE = 0x05;
		private final int SORTDEFAULT_STATE = 0x06;
		private final int ISFILTER_STATE = 0x07;
		private final int SHOW_STATE = 0x08;
		private final int URL_STATE = 0x09;

		private final int PARTID_STATE = 0x0a;
		private final int PARTNAME_STATE = 0x0b;
		private final int PARTSORT_STATE = 0x0c;
		private final int PARTSORTTYPE_STATE = 0x0d;
		private final int PARTSHOW_STATE = 0x0e;
		private final int PARTSORTDEFAULT_STATE = 0x0f;
		private final int PARTURL_STATE = 0x10;

		/**
		 * Reset to 0x00 after every captured value. Name and url fields collect every text chunk
		 * until their end tag; other fields store only the first chunk after their start tag.
		 */
		private int currentState = 0x00;

		/**
		 * Text gathered so far for the name and url fields; emptied on every start tag.
		 */
		private final StringBuilder textBuffer = new StringBuilder();

		/**
		 * Items grouped by id attribute, kept in document order within each list.
		 */
		private Map<String, List<ChildItem>> items;
		/**
		 * The item being filled, replaced at each item start tag, so field tags must sit inside an
		 * item.
		 */
		private ChildItem tempChildItem;

		/**
		 * Created at a PartItems start tag and attached to the current item at its end tag.
		 */
		private List<ChildPartItem> tempPartItems;
		private ChildPartItem tempPartItem;

		public Map<String, List<ChildItem>> getChildConfig() {
			return items;
		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			items = new HashMap<String, List<ChildItem>>();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			// Clearing here means a name or url value holds only its own element's text, not
			// leftovers from an earlier field.
			textBuffer.setLength(0);

			// Tag names match case-insensitively, so <PARTID> and <partid> both select the PartId
			// field. Unknown tags change nothing.
			if (localName.equalsIgnoreCase("item")) {
				tempChildItem = new ChildItem();
				// getValue gives null when the attribute is missing, and such items then share the
				// null map key.
				tempChildItem.setMainId(attributes.getValue("id"));
			} else if (localName.equalsIgnoreCase("id")) {
				currentState = ID_STATE;
			} else if (localName.equalsIgnoreCase("name")) {
				currentState = NAME_STATE;
			} else if (localName.equalsIgnoreCase("sort")) {
				currentState = SORT_STATE;
			} else if (localName.equalsIgnoreCase("pageSize")) {
				currentState = PAGESIZE_STATE;
			} else if (localName.equalsIgnoreCase("sortType")) {
				currentState = SORTTYPE_STATE;
			} else if (localName.equalsIgnoreCase("sortDefault")) {
				currentState = SORTDEFAULT_STATE;
			} else if (localName.equalsIgnoreCase("isFilter")) {
				currentState = ISFILTER_STATE;
			} else if (localName.equalsIgnoreCase("show")) {
				currentState = SHOW_STATE;
			} else if (localName.equalsIgnoreCase("url")) {
				currentState = URL_STATE;
			} else if (localName.equalsIgnoreCase("PartItems")) {
				tempPartItems = new ArrayList<ChildPartItem>();
			} else if (localName.equalsIgnoreCase("PartItem")) {
				tempPartItem = new ChildPartItem();
			} else if (localName.equalsIgnoreCase("PartId")) {
				currentState = PARTID_STATE;
			} else if (localName.equalsIgnoreCase("PartName")) {
				currentState = PARTNAME_STATE;
			} else if (localName.equalsIgnoreCase("PartSort")) {
				currentState = PARTSORT_STATE;
			} else if (localName.equalsIgnoreCase("partsortType")) {
				currentState = PARTSORTTYPE_STATE;
			} else if (localName.equalsIgnoreCase("partshow")) {
				currentState = PARTSHOW_STATE;
			} else if (localName.equalsIgnoreCase("partsortDefault")) {
				currentState = PARTSORTDEFAULT_STATE;
			} else if (localName.equalsIgnoreCase("parturl")) {
				currentState = PARTURL_STATE;
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);

			// Trimmed, so text such as " 20 " becomes "20" before parsing.
			String theString = new String(ch, start, length).trim();

			if (currentState == ID_STATE) {
				tempChildItem.setId(theString);
				currentState = 0x00;
			} else if (currentState == NAME_STATE) {
				// The parser may deliver one text node in several chunks, e.g. "Foo " and "Bar".
				// Appending and re-setting on each chunk leaves the name as "Foo Bar" after the
				// last one.
				textBuffer.append(ch, start, length);
				tempChildItem.setName(textBuffer.toString().trim());
			} else if (currentState == SORT_STATE) {
				// Integer.valueOf throws NumberFormatException on text such as "abc", and parse
				// does not catch it.
				tempChildItem.setSort(Integer.valueOf(theString));
				currentState = 0x00;
			} else if (currentState == PAGESIZE_STATE) {
				tempChildItem.setPageSize(Integer.valueOf(theString));
				currentState = 0x00;
			} else if (currentState == SORTTYPE_STATE) {
				tempChildItem.setSortType(theString);
				currentState = 0x00;
			} else if (currentState == SORTDEFAULT_STATE) {
				tempChildItem.setSortDefault(Integer.valueOf(theString));
				currentState = 0x00;
			} else if (currentState == ISFILTER_STATE) {
				// Any text other than exactly "0" counts as true, e.g. "1" or "2".
				boolean isFilter = !theString.equals("0");
				tempChildItem.setFilter(isFilter);
				currentState = 0x00;
			} else if (currentState == SHOW_STATE) {
				boolean show = !theString.equals("0");
				tempChildItem.setShow(show);
				currentState = 0x00;
			} else if (currentState == URL_STATE) {
				textBuffer.append(ch, start, length);
				tempChildItem.setUrl(textBuffer.toString().trim());
			} else if (currentState == PARTID_STATE) {
				tempPartItem.setPartId(theString);
				currentState = 0x00;
			} else if (currentState == PARTNAME_STATE) {
				textBuffer.append(ch, start, length);
				tempPartItem.setPartName(textBuffer.toString().trim());
			} else if (currentState == PARTSORT_STATE) {
				tempPartItem.setPartSort(Integer.valueOf(theString));
				currentState = 0x00;
			} else if (currentState == PARTSORTTYPE_STATE) {
				tempPartItem.setPartSortType(theString);
				currentState = 0x00;
			} else if (currentState == PARTSHOW_STATE) {
				boolean show = !theString.equals("0");
				tempPartItem.setPartShow(show);
				currentState = 0x00;
			} else if (currentState == PARTSORTDEFAULT_STATE) {
				tempPartItem.setPartSortDefault(Integer.valueOf(theString));
				currentState = 0x00;
			} else if (currentState == PARTURL_STATE) {
				textBuffer.append(ch, start, length);
				tempPartItem.setPartUrl(textBuffer.toString().trim());
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			// Ending any element stops name and url collection, so whitespace after the closing
			// tag is not appended to the value.
			if (currentState == NAME_STATE || currentState == URL_STATE
					|| currentState == PARTNAME_STATE || currentState == PARTURL_STATE) {
				currentState = 0x00;
			}

			if (localName.equalsIgnoreCase("item")) {
				// Items sharing an id attribute accumulate. Two <item id="a"> elements give one
				// entry "a" holding both, in document order.
				List<ChildItem> oldChildItems = items.get(tempChildItem
						.getMainId());
				if (oldChildItems == null) {
					oldChildItems = new ArrayList<ChildItem>();
				}
				oldChildItems.add(tempChildItem);

				items.put(tempChildItem.getMainId(), oldChildItems);
			} else if (localName.equalsIgnoreCase("PartItems")) {
				// Attached at the closing tag, by which point every PartItem inside has been
				// added.
				tempChildItem.setPartItems(tempPartItems);
			} else if (localName.equalsIgnoreCase("PartItem")) {
				tempPartItems.add(tempPartItem);
			}
		}
	}

}
