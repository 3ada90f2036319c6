/*
 * Parses a menu XML document with SAX into a list of JHMenuItem objects and hands that list to
 * MenuControllerImpl. The list comes either from an app asset or from a file. While parsing, each
 * item's id and name are put into the "MainMenuView" shared preferences editor, which is committed
 * when the menu element closes. The asset path also records each item's first icon URL in
 * PlacerSharePreferences. The file path compares those recorded icons with the new ones to flag
 * changed items and preload their images before it replaces the controller's items.
 */
package com.jh.placerTemplate.analytical.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.image.ImageLoader;
import com.jh.placerTemplate.util.PlacerSharePreferences;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析菜单XML文件
 * 
 * 
 */
public class MenuConfigLoader{
	/**
	 * Shared by every parse run: puts happen at each item end, and the commit happens only at the
	 * end of a menu element, so a document without one leaves the puts uncommitted.
	 */
	private SharedPreferences.Editor editor;
	private static MenuConfigLoader instance = null;
	private MenuConfigLoader()
	{
		Context context=AppSystem.getInstance().getContext();
		SharedPreferences shared = context.getSharedPreferences("MainMenuView",Context.MODE_PRIVATE);
		editor = shared.edit();
	}
	
	/**
	 * Lazily creates the single loader; the constructor reads AppSystem's context, so that must be
	 * available before the first call.
	 */
	public static MenuConfigLoader newInstance()
	{
		if(instance == null)
		{
			instance = new MenuConfigLoader();
		}
		return instance;
	}

	/**
	 * 功能：解析菜单XML文件
	 * 
	 * @param context
	 *            ：上下文
	 * @param implConfigFileName
	 *            ：菜单XML文件
	 */
	public void pase(Context context, String implConfigFileName) {

		try {

			// IO and parser failures are printed and swallowed, so the caller gets no signal that
			// nothing was loaded.
			InputStream is = context.getResources().getAssets()
					.open(implConfigFileName);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			ParserHandler handler = new ParserHandler();
			parser.parse(is, handler);
			// The icon baseline is stored before the controller is built; isUpdate later compares
			// against it. Passing false means an existing controller keeps its old items.
			saveJhMenu(handler.getMainMenus());
			MenuControllerImpl.getInstance(handler.getMainMenus(),false);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能：解析菜单XML文件
	 * 
	 * @param file
	 *            ：菜单XML文件
	 * @return 解析成功返回true
	 */
	public boolean pase(File file) {

		try {

			InputStream is = new FileInputStream(file);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			ParserHandler handler = new ParserHandler();
			parser.parse(is, handler);
			// isUpdate sets update flags on the parsed items in place; true makes an existing
			// controller replace its items with this list.
			MenuControllerImpl.getInstance(isUpdate(handler.getMainMenus()),true);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		// Returned only for IO or SAX setup and parse failures; a NumberFormatException from a
		// numeric element is not caught here and propagates.
		return false;
	}
	
	/**
	 * For each item, compares the stored icon for its id with the first ';' segment of its new
	 * iconUrl. Items with no stored value keep their flag unchanged. Otherwise update is true when
	 * the icon names differ.
	 */
	private ArrayList<JHMenuItem> isUpdate(ArrayList<JHMenuItem> mainMenus)
	{

		for (int i = 0; i < mainMenus.size(); i++) {
			String iconOld = PlacerSharePreferences.getInstance().getString(mainMenus.get(i).getId(), null);
			String[] iconUrls = mainMenus.get(i).getIconUrl().split(";");
			String iconNew = null;
			try {
				iconNew = iconUrls[0];
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (iconNew == null || iconOld == null) {
				continue;
			}
			boolean isHave = isHave(iconOld, iconNew);
			mainMenus.get(i).setUpdate(!isHave);
		}
		return mainMenus;
	}
	
	private boolean isHave(String iconOldStr, String iconNewStr){
		
		String[] splitOld = iconOldStr.replaceAll("\\?id=", "#").split("#");
		String[] splitNew = iconNewStr.replaceAll("\\?id=", "#").split("#");
		
		String iconOld = splitOld[0].subSequence(splitOld[0].lastIndexOf("/"), splitOld[0].length()).toString().split("\\.")[0];
		String iconNew = splitNew[0].subSequence(splitNew[0].lastIndexOf("/"), splitNew[0].length()).toString().split("\\.")[0];

		boolean isUpdate = iconOld.equals(iconNew);
		if (!isUpdate) {
			ImageLoader imageLoader = ImageLoader.getInstance(AppSystem
					.getInstance().getContext());
			// Only a changed icon is preloaded, using the new URL without its id query.
			imageLoader.preLoadImage(splitNew[0], 1024, 1024);
		}
		return isUpdate;
	}
	
	/**
	 * Overwrites the stored icon for each item id with the first ';' segment of its iconUrl,
	 * forming the baseline isUpdate checks.
	 */
	private void saveJhMenu(ArrayList<JHMenuItem> mainMenus)
	{

		for (int i = 0; i < mainMenus.size(); i++) {
			JHMenuItem item=mainMenus.get(i);
			String[] iconUrls = item.getIconUrl().split(";");
			String iconUrl = null;
			try {
				iconUrl = iconUrls[0];
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (iconUrl == null) {
				continue;
			}
			PlacerSharePreferences.getInstance().saveString(item.getId(), iconUrl);
		}

	}

	/**
	 * Collects the text of each element in builder and, at each element's end, sets the matching
	 * field on the current item by local name. localName is relied on, which is why both parse
	 * methods make the factory namespace-aware.
	 */
	private class ParserHandler extends DefaultHandler {

		private ArrayList<JHMenuItem> jhMenuItems;
		private JHMenuItem jhMenuItem;
		private StringBuilder builder;

		public ArrayList<JHMenuItem> getMainMenus() {
			return jhMenuItems;
		}

		public ParserHandler() {
		}

		// 不加载外部实体
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			// Every external entity resolves to empty input, so DTD or entity references are never
			// fetched.
			return new InputSource(new StringReader(""));
		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			// Each document starts with a fresh list, so handler results never mix between parses.
			jhMenuItems = new ArrayList<JHMenuItem>();
			builder = new StringBuilder();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			if (localName.equals("item")) {
				// Field elements must sit inside an item, because setters act on the item created
				// here.
				jhMenuItem = new JHMenuItem();
			}
			// Reset at every element start, so a leaf element's text is exactly what arrives
			// before its end.
			builder.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			// SAX may deliver one text node in several chunks, so they are appended rather than
			// assigned.
			builder.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			if (localName.equals("authority")) {
				jhMenuItem.setAuthority(builder.toString());
			} else if (localName.equals("navigateNote")) {
				jhMenuItem.setNavigateNote(builder.toString());
			} else if (localName.equals("id")) {
				jhMenuItem.setId(builder.toString());
			} else if (localName.equals("iconUrl")) {
				jhMenuItem.setIconUrl(builder.toString());
				// Starts fetching the icon for the current theme as soon as the URL is read.
				preLoadImage(builder.toString());
			} else if (localName.equals("name")) {
				jhMenuItem.setName(builder.toString());
			} else if (localName.equals("class")) {
				jhMenuItem.setInvokeClassName(builder.toString());
			} else if (localName.equals("constructor")) {
				jhMenuItem.setConstructor(builder.toString());
			} else if (localName.equals("activity")) {
				jhMenuItem.setInvokeActivity(builder.toString());
			} else if (localName.equals("moreentry")) {
				jhMenuItem.setMoreentry(builder.toString());
			} else if (localName.equals("icon")) {
				jhMenuItem.setIcon(builder.toString());
			} else if (localName.equals("order")) {
				// Empty or non-numeric text throws NumberFormatException, which aborts the whole
				// parse.
				jhMenuItem.setOrder(Integer.valueOf(builder.toString()));
			} else if (localName.equals("relationId")) {
				jhMenuItem.setRelationId(builder.toString());
			}else if (localName.equals("package")) {
				jhMenuItem.setPackage(builder.toString());
			}else if (localName.equals("appnum")) {
				jhMenuItem.setAppnum(Integer.valueOf(builder.toString()));
			}else if (localName.equals("url")) {
				jhMenuItem.setURL(builder.toString());
			}else if (localName.equals("localUrl")) {
				jhMenuItem.setLocalUrl(builder.toString());
			}else if (localName.equals("iconum")) {
				jhMenuItem.setIconum(builder.toString());
			}else if (localName.equals("type")) {
				jhMenuItem.setType(builder.toString());
			}else if (localName.equals("business")) {
				jhMenuItem.setBusiness(builder.toString());
			}else if(localName.equals("extended")){
				jhMenuItem.setExtended(builder.toString());
			}else if (localName.equals("msgtype")) {
				jhMenuItem.setMsgType(builder.toString());
			}else if(localName.equals("hascontent")){
				jhMenuItem.setHascontent(builder.toString());
			}else if(localName.equals("parentid")){
				jhMenuItem.setParentid(builder.toString());
			}else if(localName.equals("parentflag")){
				jhMenuItem.setParentflag(Integer.valueOf(builder.toString()));
			}else if(localName.equals("DefaultLoad")){
				// Only the value 1 enables default load; any other number disables it.
				int value = Integer.valueOf(builder.toString());
				jhMenuItem.setDefaultLoad(value==1?true:false);
			}else if(localName.equals("textBackground")){
				jhMenuItem.setTextBackground(builder.toString());
			}else if(localName.equals("textSize")){
				jhMenuItem.setTextSize(builder.toString());
			}else if(localName.equals("textColor")){
				jhMenuItem.setTextColor(builder.toString());
			}else if(localName.equals("ShowTitleLine")){
				boolean isShowLine = true;
				// Blank text or "0" hides the title line; any other text shows it.
				if(TextUtils.isEmpty(builder.toString().trim()) || "0".equals(builder.toString().trim())) {
					isShowLine = false;
				} else {
					isShowLine = true;
				}
				jhMenuItem.setShowTitleLine(isShowLine);
			}else if(localName.equals("item")){
				// The item joins the list only when its closing tag is seen.
				jhMenuItems.add(jhMenuItem);
				editor.putString(jhMenuItem.getId(), jhMenuItem.getName());
			}else if(localName.equals("mainmenu")){
				// Sorting happens when mainmenu closes, so items closed after that stay unsorted.
				comparator(jhMenuItems);
			}else if(localName.equals("menu")){
				editor.commit();
			}
		}
	}
	
	/**
	 * Sorts ascending by order; Collections.sort is stable, so equal orders keep document order.
	 */
	private void comparator(ArrayList<JHMenuItem> jhMenuItems) {

		Collections.sort(jhMenuItems, new Comparator<Object>() {

			@Override
			public int compare(Object lhs, Object rhs) {
				Integer lhsOrder = ((JHMenuItem) lhs).getOrder();
				Integer rhsOrder = ((JHMenuItem) rhs).getOrder();
				return lhsOrder.compareTo(rhsOrder);
			}

		});
	}
	
	/**
	 * Picks the ';' segment at the theme index, strips any "?id=" query and preloads that image at
	 * 1024x1024. For "a.png;b.png?id=3" with theme 1, "b.png" is preloaded. An index past the list
	 * is caught and nothing loads.
	 */
	private void preLoadImage(String path) {
		if (!TextUtils.isEmpty(path)) {
			String[] iconUrls = path.split(";");
			Context context = AppSystem.getInstance().getContext();
			int i = CommonUtils.getThemeIndex(context);
			String iconUrl = null;
			try {
				iconUrl = iconUrls[i];
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(iconUrl)) {
				return;
			}
			String[] split = null;
			try {
				split = iconUrl.replaceAll("\\?id=", "#").split("#");
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if (split != null) {
				ImageLoader imageLoader = ImageLoader
						.getInstance(context);
				imageLoader.preLoadImage(split[0], 1024, 1024);
			}
		}
	}
}
