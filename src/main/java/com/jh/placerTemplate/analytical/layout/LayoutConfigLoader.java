package com.jh.placerTemplate.analytical.layout;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.placerTemplate.analytical.layout.model.BottomMenu;
import com.jh.placerTemplate.analytical.layout.model.CarouselFigure;
import com.jh.placerTemplate.analytical.layout.model.Container;
import com.jh.placerTemplate.analytical.layout.model.Grid;
import com.jh.placerTemplate.analytical.layout.model.Image;
import com.jh.placerTemplate.analytical.layout.model.Layout;
import com.jh.placerTemplate.analytical.layout.model.List;
import com.jh.placerTemplate.analytical.layout.model.Scroll;
import com.jh.placerTemplate.analytical.layout.model.Text;
import com.jh.placerTemplate.analytical.layout.model.Title;
import com.jh.placerTemplate.analytical.layout.model.WebView;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.util.NumberUtil;
import com.jh.util.DensityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 描述：主页布局配置文件(layout.xml)解析
 *
 */
public class LayoutConfigLoader {
	private static LayoutConfigLoader instance = null;

	private LayoutConfigLoader() {
	}

	/**
	 * Returns the same object on every call.
	 */
	public static LayoutConfigLoader newInstance() {
		if (instance == null) {
			instance = new LayoutConfigLoader();
		}
		return instance;
	}

	/**
	 * 解析assets中的布局文件
	 */
	public void pase(Context context, String implConfigFileName) {
		// Any failure is only printed; the controller keeps the layout it held before, or stays
		// null.
		try {
			InputStream is = context.getResources().getAssets().open(implConfigFileName);
			pase(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析下载的布局文件
	 *
	 * @return 解析成功返回true
	 */
	public boolean pase(File file) {
		// On false the previously held layout stays in place.
		try {
			pase(new FileInputStream(file));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void pase(InputStream is) throws Exception {
		try {
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			ParserHandler handler = new ParserHandler();
			parser.parse(is, handler);
			// The layout is published only after the whole document parsed, so a half-read file
			// never replaces it.
			LayoutControllerImpl.getInstance(handler.getLayout());
		} finally {
			// The stream is closed even when parsing fails.
			is.close();
		}
	}

	/**
	 * Takes the number out of the attribute and converts it from dp to px, e.g. "10dp" gives 10
	 * dp; a missing attribute reads as 0.
	 */
	private static int dip(Attributes attributes, String name) {
		return DensityUtil.dip2px(AppSystem.getInstance().getContext(),
				NumberUtil.totalNumber(attributes.getValue(name)));
	}

	/**
	 * An empty attribute counts as missing and gets def.
	 */
	private static String value(Attributes attributes, String name, String def) {
		String value = attributes.getValue(name);
		return TextUtils.isEmpty(value) ? def : value;
	}

	private class ParserHandler extends DefaultHandler {

		/**
		 * One entry per open widget tag, null for unknown types.
		 */
		private ArrayList<Widget> tempWidget;
		private ArrayList<Container> tempContainer;
		private ArrayList<Container> mainLayout;
		/**
		 * Never cleared on container end: holds the id of the last opened container, or of a grid
		 * or bottomMenu when that was empty.
		 */
		private String location;

		public ArrayList<Container> getLayout() {
			return mainLayout;
		}

		// 不加载外部实体
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			// A referenced external entity expands to nothing, so the parser never opens it.
			return new InputSource(new StringReader(""));
		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			mainLayout = new ArrayList<Container>();
			tempContainer = new ArrayList<Container>();
			tempWidget = new ArrayList<Widget>();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			// 未开启命名空间时localName为空，用qName
			String name = localName.length() > 0 ? localName : qName;
			// 容器
			if (name.equals("container")) {
				Container container = new Container();
				// The outermost container is always MATCH_PARENT wide; its width attribute is
				// ignored.
				container.width = tempContainer.isEmpty() ? "MATCH_PARENT" : value(attributes, "width", "");
				container.height = value(attributes, "height", "");
				container.position = value(attributes, "position", "");
				container.orientation = value(attributes, "orientation", "");
				container.backgroundColor = value(attributes, "backgroundColor", "");
				// A non-integer such as "1.5" throws NumberFormatException and fails the whole
				// parse.
				container.weight = Integer.valueOf(value(attributes, "weight", "0"));
				container.paddingBottom = dip(attributes, "paddingBottom");
				container.paddingLeft = dip(attributes, "paddingLeft");
				container.paddingRight = dip(attributes, "paddingRight");
				container.paddingTop = dip(attributes, "paddingTop");
				container.marginBottom = dip(attributes, "marginBottom");
				container.marginLeft = dip(attributes, "marginLeft");
				container.marginRight = dip(attributes, "marginRight");
				container.marginTop = dip(attributes, "marginTop");
				location = attributes.getValue("id");
				tempContainer.add(container);
			}
			// 视图
			if (name.equals("widget")) {
				String type = value(attributes, "type", "");
				Widget widget = null;
				if (type.equals("text")) {
					Text text = new Text();
					text.text = value(attributes, "text", "");
					text.textColor = value(attributes, "textColor", "");
					text.gravity = value(attributes, "gravity", "");
					// Default text size is 16.
					text.textSize = Integer.valueOf(value(attributes, "textSize", "16"));
					widget = text;
				} else if (type.equals("image")) {
					Image image = new Image();
					image.position = value(attributes, "position", "");
					image.backgroundColor = value(attributes, "backgroundColor", "");
					widget = image;
				} else if (type.equals("grid")) {
					// The grid's own id becomes the location only when no container id is in
					// effect.
					if (TextUtils.isEmpty(location))
						location = attributes.getValue("id");
					Grid grid = new Grid();
					grid.colums = Integer.valueOf(value(attributes, "colums", "4"));
					grid.row = Integer.valueOf(value(attributes, "row", "2"));
					grid.dividerColor = value(attributes, "dividerColor", "");
					grid.backgroundImage = value(attributes, "backgroundImage", "");
					grid.backgroundUrl = value(attributes, "backgroundUrl", "");
					grid.divider = Boolean.valueOf(value(attributes, "divider", "false"));
					widget = grid;
				} else if (type.equals("carouselFigure")) {
					widget = new CarouselFigure();
				} else if (type.equals("scroll")) {
					Scroll scroll = new Scroll();
					scroll.colums = Integer.valueOf(value(attributes, "colums", "4"));
					scroll.divider = Boolean.valueOf(value(attributes, "divider", "false"));
					scroll.dividerColor = value(attributes, "dividerColor", "");
					widget = scroll;
				} else if (type.equals("bottomMenu")) {
					if (TextUtils.isEmpty(location))
						location = attributes.getValue("id");
					widget = new BottomMenu();
					// Taken as plain integers, without the dp to px step used for webView.
					widget.width = Integer.valueOf(value(attributes, "width", "0"));
					widget.height = Integer.valueOf(value(attributes, "height", "0"));
				} else if (type.equals("list")) {
					widget = new List();
				} else if (type.equals("title_right")) {
					widget = new Title();
				} else if (type.equals("view")) {
					widget = new Layout();
				} else if (type.equals("webView")) {
					WebView webView = new WebView();
					webView.width = size(attributes.getValue("width"));
					webView.height = size(attributes.getValue("height"));
					widget = webView;
				}

				if (widget != null) {
					// Set only when known, so otherwise the widget keeps its own default location.
					if (!TextUtils.isEmpty(location))
						widget.location = location;
					widget.weight = Integer.valueOf(value(attributes, "weight", "0"));
					widget.proportion = Float.valueOf(value(attributes, "proportion", "0"));
					widget.paddingBottom = dip(attributes, "paddingBottom");
					widget.paddingLeft = dip(attributes, "paddingLeft");
					widget.paddingRight = dip(attributes, "paddingRight");
					widget.paddingTop = dip(attributes, "paddingTop");
					widget.marginBottom = dip(attributes, "marginBottom");
					widget.marginLeft = dip(attributes, "marginLeft");
					widget.marginRight = dip(attributes, "marginRight");
					widget.marginTop = dip(attributes, "marginTop");
					widget.id = value(attributes, "id", "");
				}
				// 未知类型也入栈，保证与结束标签一一对应
				tempWidget.add(widget);
			}
		}

		private int size(String value) {
			if ("WRAP_CONTENT".equals(value)) {
				// -2 and -1 are the WRAP_CONTENT and MATCH_PARENT layout constants.
				return -2;
			}
			if ("MATCH_PARENT".equals(value)) {
				return -1;
			}
			// Any other text, null included, goes through totalNumber and dp to px.
			return DensityUtil.dip2px(AppSystem.getInstance().getContext(), NumberUtil.totalNumber(value));
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			String name = localName.length() > 0 ? localName : qName;
			if (name.equals("widget")) {
				// Pops the entry pushed by the matching start tag; an unknown type is dropped
				// here.
				Widget w = tempWidget.remove(tempWidget.size() - 1);
				if (w == null) {
					return;
				}
				// 嵌套的widget是上一层widget的子项，否则属于当前容器
				Widget parent = null;
				// Null entries are skipped, so children of an unknown widget go to the nearest
				// known widget.
				for (int i = tempWidget.size() - 1; i >= 0 && parent == null; i--) {
					parent = tempWidget.get(i);
				}
				if (parent != null) {
					// 网格中不放轮播与列表
					if (!(parent instanceof Grid && (w instanceof CarouselFigure || w instanceof List)))
						parent.elements.add(w);
				} else if (!tempContainer.isEmpty()) {
					// A widget with no open container and no parent widget is dropped.
					tempContainer.get(tempContainer.size() - 1).elements.add(w);
				}
			}
			if (name.equals("container")) {
				// Children are added at their end tag, so elements keep document order.
				Container c = tempContainer.remove(tempContainer.size() - 1);
				if (tempContainer.size() == 0)
					mainLayout.add(c);
				else
					tempContainer.get(tempContainer.size() - 1).elements.add(c);
			}
		}
	}

}
