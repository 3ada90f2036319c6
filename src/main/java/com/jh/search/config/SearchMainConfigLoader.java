/*
 * Reads a named XML asset with a SAX parser into a list of MainItem objects. Each item holds part
 * items and part list items, and part list items in turn hold second items. parse creates a fresh
 * handler and runs it over the stream. The handler creates an object at each container start tag
 * and selects a target field at each field start tag. It buffers that field's text while the field
 * is selected. In endElement it converts the buffered text and files finished objects into their
 * parents. A depth counter lets one show tag mean either the item's or a part's visibility.
 */
package com.jh.search.config;

import android.content.Context;
import android.text.TextUtils;

import com.jh.search.config.dto.MainItem;
import com.jh.search.config.dto.MainPartItem;
import com.jh.search.config.dto.MainPartListItem;
import com.jh.search.config.dto.MainPartListSecondItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SearchMainConfigLoader {
	/**
	 * 解析XML配置文件
	 * 
	 * @param context
	 *            上下文
	 * @return 各项目XML配置
	 */
	public ArrayList<MainItem> parse(Context context, String implConfigFileName) {
		// I/O, parser-setup and SAX errors are printed and yield an empty list. A
		// NumberFormatException from a numeric field is not caught and leaves this method.
		try {
			InputStream is = context.getResources().getAssets()
					.open(implConfigFileName);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill localName, and every tag comparison
			// depends on it.
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();

			ParserHandler handler = new ParserHandler();

			parser.parse(is, handler);

			// Items come back in document order, since each is appended when its closing tag is
			// reached.
			return handler.getMainConfig();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return new ArrayList<MainItem>();
	}

	private class ParserHandler extends DefaultHandler {
		
		/**
		 * Field codes, distinct and non-zero because 0x00 means no field is selected and
		 * characters() then drops the text.
		 */
		private final int ID_STATE = 0x01;
		private final int NAME_STATE = 0x02;
		private final int ABBREVIATE_STATE = 0x03;
		private final int ICONCOLOR_STATE = 0x04;
		private final int ORDER_STATE = 0x05;
		private final int TYPE_STATE = 0x06;
		private final int SHOW_STATE = 0x07;
		private final int DEFAULT_STATE = 0x08;
		private final int SHOWHINTRESULTCOUNT_STATE = 0x09;
		private final int HINTCOUNT_STATE = 0x0a;
		private final int URL_STATE = 0x0b;
		private final int PAGESIZE_STATE = 0x0c;

		private final int PARTID_STATE = 0x0d;
		private final int PARTNAME_STATE = 0x0e;
		private final int PARTTYPE_STATE = 0x0f;
		private final int PARTSHOW_STATE = 0x10;

		private final int PARTLISTID_STATE = 0x11;
		private final int PARTLISTNAME_STATE = 0x12;
		private final int PARTLISTTYPE_STATE = 0x13;
		private final int PARTLISTSHOW_STATE = 0x14;

		// SecondItems
		private final int SECONDITEMID_STATE = 0x15;
		private final int SECONDITEMNAME_STATE = 0x16;
		private final int SECONDITEMVALUE_STATE = 0x17;
		private final int SECONDITEMTYPE_STATE = 0x18;
		private final int SECONDHAVENEXT_STATE = 0x19;

		/**
		 * Cleared to 0x00 after each captured value. The text of a field is collected until the
		 * field's end tag.
		 */
		private int currentState = 0x00;

		/**
		 * Text of the currently selected field; emptied by applyText so each field starts from
		 * nothing.
		 */
		private final StringBuilder textBuffer = new StringBuilder();

		/**
		 * Result list, created in startDocument and returned as is by getMainConfig.
		 */
		private ArrayList<MainItem> tempItems;
		private MainItem tempItem;

		/**
		 * Container lists and their current elements. Each is built at its start tag and attached
		 * to its parent at its end tag.
		 */
		private ArrayList<MainPartItem> tempPartItems;
		private MainPartItem tempPartItem;

		private ArrayList<MainPartListItem> tempPartlistitems;
		private MainPartListItem tempPartListItem;

		// 用于记录当前解析层级
		private int ceng = 0;

		// SecondItems 相关
		private ArrayList<MainPartListSecondItem> tempPartlistseconditems;
		private MainPartListSecondItem tempPartListSecondItem;

		public ArrayList<MainItem> getMainConfig() {
			return tempItems;
		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			tempItems = new ArrayList<MainItem>();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);

			// Container tags are tested before field tags, and all names match case-insensitively.
			if (localName.equalsIgnoreCase("item")) {
				tempItem = new MainItem();
			} else if (localName.equalsIgnoreCase("partitems")) {
				tempPartItems = new ArrayList<MainPartItem>();
				// Each of the three container tags raises the depth by one on entry and lowers it
				// on exit. Inside partitems alone the depth is 1; inside partListSecondItems
				// nested in partListItems it is 2.
				ceng++;
			} else if (localName.equalsIgnoreCase("partItem")) {
				tempPartItem = new MainPartItem();
			} else if (localName.equalsIgnoreCase("partListItems")) {
				tempPartlistitems = new ArrayList<MainPartListItem>();
				ceng++;
			} else if (localName.equalsIgnoreCase("partListItme")) {
				tempPartListItem = new MainPartListItem();
			} else if (localName.equalsIgnoreCase("partListSecondItems")) {
				tempPartlistseconditems = new ArrayList<MainPartListSecondItem>();
				ceng++;
			} else if (localName.equalsIgnoreCase("secondItem")) {
				tempPartListSecondItem = new MainPartListSecondItem();
			} else if (localName.equalsIgnoreCase("id")) {
				currentState = ID_STATE;
			} else if (localName.equalsIgnoreCase("name")) {
				currentState = NAME_STATE;
			} else if (localName.equalsIgnoreCase("abbreviate")) {
				currentState = ABBREVIATE_STATE;
			} else if (localName.equalsIgnoreCase("iconcolor")) {
				currentState = ICONCOLOR_STATE;
			} else if (localName.equalsIgnoreCase("order")) {
				currentState = ORDER_STATE;
			} else if (localName.equalsIgnoreCase("type")) {
				currentState = TYPE_STATE;
			} else if (localName.equalsIgnoreCase("show") && ceng == 0) {
				currentState = SHOW_STATE;
			} else if (localName.equalsIgnoreCase("default")) {
				currentState = DEFAULT_STATE;
			} else if (localName.equalsIgnoreCase("showhintresultcount")) {
				currentState = SHOWHINTRESULTCOUNT_STATE;
			} else if (localName.equalsIgnoreCase("hintcount")) {
				currentState = HINTCOUNT_STATE;
			} else if (localName.equalsIgnoreCase("url")) {
				currentState = URL_STATE;
			} else if (localName.equalsIgnoreCase("pagesize")) {
				currentState = PAGESIZE_STATE;
			} else if (localName.equalsIgnoreCase("partId")) {
				currentState = PARTID_STATE;
			} else if (localName.equalsIgnoreCase("partname")) {
				currentState = PARTNAME_STATE;
			} else if (localName.equalsIgnoreCase("parttype")) {
				currentState = PARTTYPE_STATE;
			} else if (localName.equalsIgnoreCase("show") && ceng == 1) {
				currentState = PARTSHOW_STATE;
			} else if (localName.equalsIgnoreCase("partListId")) {
				currentState = PARTLISTID_STATE;
			} else if (localName.equalsIgnoreCase("partListName")) {
				currentState = PARTLISTNAME_STATE;
			} else if (localName.equalsIgnoreCase("partListType")) {
				currentState = PARTLISTTYPE_STATE;
			} else if (localName.equalsIgnoreCase("partListShow")) {
				currentState = PARTLISTSHOW_STATE;
			} else if (localName.equalsIgnoreCase("secondItemId")) {
				// SecondItems 相关
				currentState = SECONDITEMID_STATE;
			} else if (localName.equalsIgnoreCase("secondItemName")) {
				currentState = SECONDITEMNAME_STATE;
			} else if (localName.equalsIgnoreCase("secondItemValue")) {
				currentState = SECONDITEMVALUE_STATE;
			} else if (localName.equalsIgnoreCase("secondItemType")) {
				currentState = SECONDITEMTYPE_STATE;
			} else if (localName.equalsIgnoreCase("secondHaveNext")) {
				currentState = SECONDHAVENEXT_STATE;
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			// Text outside a selected field, such as whitespace between tags, is not buffered,
			// which keeps it out of the next field's value.
			if (currentState != 0x00) {
				textBuffer.append(ch, start, length);
			}
		}

		private void applyText() {
			// Trimming after the whole value is gathered removes only outer whitespace, e.g. "
			// Hot news " becomes "Hot news".
			String theString = textBuffer.toString().trim();
			// Cleared here so the next field begins empty, since startElement does not clear the
			// buffer.
			textBuffer.setLength(0);

			if (currentState == ID_STATE) {
				tempItem.setId(theString);
				currentState = 0x00;
			} else if (currentState == NAME_STATE) {
				tempItem.setName(theString);
				currentState = 0x00;
			} else if (currentState == ABBREVIATE_STATE) {
				tempItem.setAbbreviate(theString);
				currentState = 0x00;
			} else if (currentState == ICONCOLOR_STATE) {
				tempItem.setIconcolor(theString);
				currentState = 0x00;
			} else if (currentState == ORDER_STATE) {
				// Integer.valueOf throws NumberFormatException for empty or non-numeric text, e.g.
				// an empty <order/> element, and parse does not catch it.
				tempItem.setOrder(Integer.valueOf(theString));
				currentState = 0x00;
			} else if (currentState == TYPE_STATE) {
				tempItem.setType(Integer.valueOf(theString));
				currentState = 0x00;
			} else if (currentState == SHOW_STATE) {
				// Every value except exactly "0" is true, e.g. "1" or "yes".
				boolean show = !theString.equals("0");
				tempItem.setShow(show);
				currentState = 0x00;
			} else if (currentState == DEFAULT_STATE) {
				// Empty text gives a new empty list; otherwise the text is split on commas, so
				// "a,b,c" gives [a, b, c]. Parts are not trimmed ("a, b" gives "a" and " b"),
				// split drops trailing empty parts ("a,b," gives two), and the Arrays.asList
				// result is fixed-size.
				if (TextUtils.isEmpty(theString)) {
					tempItem.setDefaultHots(new ArrayList<String>());
				} else {
					String[] splits = theString.split(",");
					tempItem.setDefaultHots(Arrays.asList(splits));
				}
				currentState = 0x00;
			} else if (currentState == SHOWHINTRESULTCOUNT_STATE) {
				boolean showhintresultcount = !theString.equals("0");
				tempItem.setShowhintresultcount(showhintresultcount);
				currentState = 0x00;
			} else if (currentState == HINTCOUNT_STATE) {
				tempItem.setHintcount(Integer.valueOf(theString));
				currentState = 0x00;
			} else if (currentState == URL_STATE) {
				tempItem.setUrl(theString);
				currentState = 0x00;
			} else if (currentState == PAGESIZE_STATE) {
				tempItem.setPagesize(Integer.valueOf(theString));
				currentState = 0x00;
			} else if (currentState == PARTID_STATE) {
				// Part fields write to the most recently created partItem, so they are expected
				// inside one.
				tempPartItem.setPartId(theString);
				currentState = 0x00;
			} else if (currentState == PARTNAME_STATE) {
				tempPartItem.setPartname(theString);
				currentState = 0x00;
			} else if (currentState == PARTTYPE_STATE) {
				tempPartItem.setParttype(theString);
				currentState = 0x00;
			} else if (currentState == PARTSHOW_STATE) {
				boolean partshow = !theString.equals("0");
				tempPartItem.setShow(partshow);
				currentState = 0x00;
			} else if (currentState == PARTLISTID_STATE) {
				tempPartListItem.setPartListId(theString);
				currentState = 0x00;
			} else if (currentState == PARTLISTNAME_STATE) {
				tempPartListItem.setPartListName(theString);
				currentState = 0x00;
			} else if (currentState == PARTLISTTYPE_STATE) {
				tempPartListItem.setPartListType(theString);
				currentState = 0x00;
			} else if (currentState == PARTLISTSHOW_STATE) {
				boolean partlistshow = !theString.equals("0");
				tempPartListItem.setPartListShow(partlistshow);
				currentState = 0x00;
			} else if (currentState == SECONDITEMID_STATE) {
				// SecondItems 相关
				tempPartListSecondItem.setSecondItemId(theString);
				currentState = 0x00;
			} else if (currentState == SECONDITEMNAME_STATE) {
				tempPartListSecondItem.setSecondItemName(theString);
				currentState = 0x00;
			} else if (currentState == SECONDITEMVALUE_STATE) {
				tempPartListSecondItem.setSecondItemValue(theString);
				currentState = 0x00;
			} else if (currentState == SECONDITEMTYPE_STATE) {
				tempPartListSecondItem.setSecondItemType(theString);
				currentState = 0x00;
			} else if (currentState == SECONDHAVENEXT_STATE) {
				boolean havenext = !theString.equals("0");
				tempPartListSecondItem.setSecondHaveNext(havenext);
				currentState = 0x00;
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			// A set state here means a selected field is closing. applyText stores its value and
			// resets the state, so later container closing tags skip this step.
			if (currentState != 0x00) {
				applyText();
			}

			// Each closing tag files its object into the parent: an item into the result list, a
			// partItem into the current part list, and so on. Each list container attaches its
			// list to the owning object.
			if (localName.equalsIgnoreCase("item")) {
				tempItems.add(tempItem);
			} else if (localName.equalsIgnoreCase("partitems")) {
				// The depth drops back so a later show tag is routed by its real nesting.
				ceng--;
				tempItem.setPartitems(tempPartItems);
			} else if (localName.equalsIgnoreCase("partItem")) {
				tempPartItems.add(tempPartItem);
			} else if (localName.equalsIgnoreCase("partListItems")) {
				ceng--;
				tempItem.setPartlistitems(tempPartlistitems);
			} else if (localName.equalsIgnoreCase("partListItme")) {
				tempPartlistitems.add(tempPartListItem);
			} else if (localName.equalsIgnoreCase("partListSecondItems")) {
				ceng--;
				// Second items attach to the part list item currently open, so partListSecondItems
				// must sit inside a partListItme.
				tempPartListItem.setPartListSecondItems(tempPartlistseconditems);
			} else if (localName.equalsIgnoreCase("secondItem")) {
				tempPartlistseconditems.add(tempPartListSecondItem);
			}
		}
	}

}
