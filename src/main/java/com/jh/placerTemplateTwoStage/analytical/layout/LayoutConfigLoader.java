/*
 * Parses a layout XML document with SAX into a map from layout id to that layout's top-level
 * containers, each holding nested containers and widgets, and then hands the map to the
 * LayoutControllerImpl singleton. The document can come from the app's assets or from a file on
 * disk. The inner handler keeps one stack of open containers and one of open widgets; on each
 * closing tag it pops the top item and attaches it to its parent, or to the layout's list when no
 * container is still open. The loader is a lazily created singleton, so its nesting counter and
 * background fields outlive a single parse, and setBackGroud reads what the last parsed layout
 * element left there.
 */
package com.jh.placerTemplateTwoStage.analytical.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jh.common.app.application.AppSystem;
import com.jh.placerTemplate.analytical.layout.model.BottomMenu;
import com.jh.placerTemplate.analytical.layout.model.CarouselFigure;
import com.jh.placerTemplate.analytical.layout.model.Container;
import com.jh.placerTemplate.analytical.layout.model.Grid;
import com.jh.placerTemplate.analytical.layout.model.Image;
import com.jh.placerTemplate.analytical.layout.model.Layout;
import com.jh.placerTemplate.analytical.layout.model.List;
import com.jh.placerTemplate.analytical.layout.model.Page;
import com.jh.placerTemplate.analytical.layout.model.Scroll;
import com.jh.placerTemplate.analytical.layout.model.Text;
import com.jh.placerTemplate.analytical.layout.model.Title;
import com.jh.placerTemplate.analytical.layout.model.WebView;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.util.NumberUtil;
import com.jh.util.DensityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 描述：配置文件解析
 * 
 */
public class LayoutConfigLoader {
	private static LayoutConfigLoader instance = null;
	/**
	 * Depth of the container elements that are currently open; the handler adds one at each
	 * container start and takes one away at its end, so depth 1 marks a top-level container. It is
	 * kept on the shared loader, not on the handler, so its value carries over between parses.
	 */
	private int ceng = 0;

	private LayoutConfigLoader() {
	}

	/**
	 * Returns the shared loader and creates it only on the first call.
	 */
	public static LayoutConfigLoader newInstance() {
		if (instance == null) {
			instance = new LayoutConfigLoader();
		}
		return instance;
	}

	/**
	 * Background settings of the most recently read layout element. Each layout start overwrites
	 * both, so after a document with several layouts they hold the last layout's values.
	 */
	private String imageId;
	private String imageUrl;

	/**
	 * 解析xml
	 * 
	 * @param context
	 * @param implConfigFileName
	 */
	public void pase(Context context, String implConfigFileName) {
		// Opens the named asset and parses it, then replaces the controller's layout map with the
		// result. Any failure is printed and swallowed before the controller call, so the
		// controller keeps whatever map it had before.
		try {
			InputStream is = context.getResources().getAssets()
					.open(implConfigFileName);
			SAXParserFactory factory;
			factory = SAXParserFactory.newInstance();
			// The handler compares tag names through localName only, and a SAX parser fills
			// localName in reliably only when namespace awareness is on.
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			ParserHandler handler = new ParserHandler();

			parser.parse(is, handler);
			// Passes the parsed map on; the first call creates the controller and later calls swap
			// its map.
			LayoutControllerImpl.getInstance(handler.getLayout());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works like the asset variant, but reads the document from the given file.
	 */
	public void pase(File file) {
		try {
			InputStream is = new FileInputStream(file);
			SAXParserFactory factory;
			factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			ParserHandler handler = new ParserHandler();

			parser.parse(is, handler);
			LayoutControllerImpl.getInstance(handler.getLayout());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the drawable named by backgroundImage only when no backgroundUrl was given. The name
	 * is looked up among the app's drawable resources, and getIdentifier returns 0 when it is
	 * unknown, so an unknown name leaves the background unchanged.
	 */
	public void setBackGroud(ViewGroup vg) {
		if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(imageId)) {
			int id = AppSystem.getInstance()
					.getContext()
					.getResources()
					.getIdentifier(
							imageId,
							"drawable",
							AppSystem.getInstance().getContext()
									.getPackageName());
			if (id > 0)
				vg.setBackgroundResource(id);
		}
	}

	/**
	 * 数据数据源文件解析内部类
	 * 
	 */
	private class ParserHandler extends DefaultHandler {

		/**
		 * Stack of widgets whose elements are still open; the last entry is the innermost one.
		 */
		private ArrayList<Widget> tempWidget;
		/**
		 * Stack of containers whose elements are still open; the last entry is the innermost one.
		 */
		private ArrayList<Container> tempContainer;
		/**
		 * Top-level containers of the layout being parsed; a new list is started at each layout
		 * start tag.
		 */
		private ArrayList<Container> mainLayout;
		private String layoutID;
		/**
		 * Result map. A repeated layout id overwrites the earlier entry, and a layout without an
		 * id is stored under the null key.
		 */
		private HashMap<String, ArrayList<Container>> layout;
		private StringBuilder builder;
		/**
		 * Id of the nearest container start. If that container has no id, the first grid or
		 * bottomMenu inside it supplies one, and every later widget in that container gets a copy
		 * of it as its location.
		 */
		private String location;

		public HashMap<String, ArrayList<Container>> getLayout() {
			return layout;
		}

		// 不加载外部实体
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			// Each document starts with empty stacks and an empty result map.
			builder = new StringBuilder();
			layout = new HashMap<String, ArrayList<Container>>();
			tempContainer = new ArrayList<Container>();
			tempWidget = new ArrayList<Widget>();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			// 布局信息
			if (localName.equals("layout")) {
				mainLayout = new ArrayList<Container>();
				// Attributes.getValue returns null for an absent attribute instead of throwing.
				layoutID = attributes.getValue("id");
				try {
					imageUrl = attributes.getValue("backgroundUrl");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					imageId = attributes.getValue("backgroundImage");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 容器
			if (localName.equals("container")) {
				// Cleared here so that a container without an id does not inherit the id of the
				// previous container.
				location = null;
				ceng++;
				Container container = new Container();
				// Only outermost containers are forced to full width; nested ones keep the default
				// width of Container.
				if (ceng == 1) {
					 container.width = "MATCH_PARENT";
				}
				
				
				container.position = attributes.getValue("position");
				container.orientation = attributes.getValue("orientation");
				location = attributes.getValue("id");
				// The weight attribute must be present and must be an integer. Otherwise
				// Integer.valueOf throws, and the whole parse is abandoned through the catch
				// blocks in pase.
				container.weight = Integer.valueOf(attributes
						.getValue("weight"));
				container.backgroundColor = (attributes
						.getValue("backgroundColor"));
				// Each padding and margin value goes through NumberUtil.totalNumber and is then
				// converted from dp to pixels for the current display, so the model holds pixel
				// values.
				container.paddingBottom = DensityUtil.dip2px(AppSystem
						.getInstance().getContext(), NumberUtil.totalNumber(attributes
						.getValue("paddingBottom")));
				container.paddingLeft = DensityUtil.dip2px(AppSystem
						.getInstance().getContext(), NumberUtil.totalNumber(attributes
						.getValue("paddingLeft")));
				container.paddingRight = DensityUtil.dip2px(AppSystem
						.getInstance().getContext(), NumberUtil.totalNumber(attributes
						.getValue("paddingRight")));
				container.paddingTop = DensityUtil.dip2px(AppSystem
						.getInstance().getContext(), NumberUtil.totalNumber(attributes
						.getValue("paddingTop")));
				container.marginBottom = DensityUtil.dip2px(AppSystem
						.getInstance().getContext(), NumberUtil.totalNumber(attributes
						.getValue("marginBottom")));
				container.marginLeft = DensityUtil.dip2px(AppSystem
						.getInstance().getContext(), NumberUtil.totalNumber(attributes
						.getValue("marginLeft")));
				container.marginRight = DensityUtil.dip2px(AppSystem
						.getInstance().getContext(), NumberUtil.totalNumber(attributes
						.getValue("marginRight")));
				container.marginTop = DensityUtil.dip2px(AppSystem
						.getInstance().getContext(), NumberUtil.totalNumber(attributes
						.getValue("marginTop")));
				// Pushed here and popped again by the matching end tag, which attaches the
				// container to its parent.
				tempContainer.add(container);
			}
			// 视图
			if (localName.equals("widget")) {
				// The type attribute chooses the widget subclass. A type that matches none of the
				// cases leaves widget null, so nothing is configured or pushed for it. The type
				// attribute must be present, because each check calls equals on its value.
				Widget widget = null;
				// 文本
				if (attributes.getValue("type").equals("text")) {
					// textSize defaults to 16 when the attribute is missing or empty.
					widget = new Text();
					((Text) widget).text = attributes.getValue("text");
					((Text) widget).textColor = attributes.getValue("textColor");
					((Text) widget).textSize = Integer
							.valueOf(TextUtils.isEmpty(attributes
									.getValue("textSize")) ? "16" : attributes
									.getValue("textSize"));
				}
				// 图片
				if (attributes.getValue("type").equals("image")) {
					widget = new Image();
					((Image) widget).position = attributes.getValue("position");
					try {
						((Image) widget).backgroundColor = attributes.getValue("backgroundColor");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 网格
				if (attributes.getValue("type").equals("grid")) {
					// When the attribute is missing or empty, colums defaults to 4, row to 2 and
					// divider to false.
					widget = new Grid();
					if (TextUtils.isEmpty(location))
						location = attributes.getValue("id");
					((Grid) widget).colums = Integer.valueOf(TextUtils
							.isEmpty(attributes.getValue("colums")) ? "4"
							: attributes.getValue("colums"));
					((Grid) widget).row = Integer.valueOf(TextUtils
							.isEmpty(attributes.getValue("row")) ? "2"
							: attributes.getValue("row"));
					((Grid) widget).dividerColor = attributes
							.getValue("dividerColor");
					try {
						((Grid) widget).backgroundImage = attributes
								.getValue("backgroundImage");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						((Grid) widget).backgroundUrl = attributes
								.getValue("backgroundUrl");
					} catch (Exception e) {
						e.printStackTrace();
					}
					((Grid) widget).divider = Boolean.valueOf(TextUtils
							.isEmpty(attributes.getValue("divider")) ? "false"
							: attributes.getValue("divider"));
				}
				// 轮播
				if (attributes.getValue("type").equals("carouselFigure")) {
					widget = new CarouselFigure();
				}

				// 滚动
				if (attributes.getValue("type").equals("scroll")) {
					// Boolean.valueOf returns true only for the text "true" (any case), so the "0"
					// default here and any other value give false.
					widget = new Scroll();
					((Scroll) widget).colums = Integer.valueOf(TextUtils
							.isEmpty(attributes.getValue("colums")) ? "4"
							: attributes.getValue("colums"));
					((Scroll) widget).divider = Boolean.valueOf(TextUtils
							.isEmpty(attributes.getValue("divider")) ? "0"
							: attributes.getValue("divider"));
					((Scroll) widget).dividerColor = attributes
							.getValue("dividerColor");
				}
				// 底部菜单栏
				if (attributes.getValue("type").equals("bottomMenu")) {
					if (TextUtils.isEmpty(location))
						location = attributes.getValue("id");
					// Width and height default to 0 and are stored as given, with no dp-to-pixel
					// conversion, unlike the WebView sizes.
					widget = new BottomMenu();
					((BottomMenu) widget).width = Integer.valueOf(TextUtils
							.isEmpty(attributes.getValue("width")) ? "0"
							: attributes.getValue("width"));
					((BottomMenu) widget).height = Integer.valueOf(TextUtils
							.isEmpty(attributes.getValue("height")) ? "0"
							: attributes.getValue("height"));
				}
				// 列表栏
				if (attributes.getValue("type").equals("list")) {
					widget = new List();
				}
				//底部滚动菜单
				if(attributes.getValue("type").equals("page")){
					widget = new Page();
				}
				//title右边部分
				if(attributes.getValue("type").equals("title_right")){
					widget = new Title();
				}
				//二级页面的view
				if(attributes.getValue("type").equals("view")){
					widget = new Layout();
				}
				//webview
				if(attributes.getValue("type").equals("webView")){
					widget = new WebView();
					// WRAP_CONTENT and MATCH_PARENT map to -2 and -1, the values of the matching
					// ViewGroup.LayoutParams constants. Any other value is treated as dp and
					// converted to pixels. If a conversion throws, the exception is printed and
					// the remaining sizes keep their defaults.
					WebView webView = (WebView) widget;
					try {
						// width
						if("WRAP_CONTENT".equals(attributes.getValue("width"))) {
							webView.width = -2;
						}else if("MATCH_PARENT".equals(attributes.getValue("width"))) {
							webView.width = -1;
						}else {
							webView.width = DensityUtil.dip2px(AppSystem.getInstance().getContext(), NumberUtil.totalNumber(attributes.getValue("width")));
						}
						
						// height
						if("WRAP_CONTENT".equals(attributes.getValue("height"))) {
							webView.height = -2;
						}else if("MATCH_PARENT".equals(attributes.getValue("height"))) {
							webView.height = -1;
						}else {
							webView.height = DensityUtil.dip2px(AppSystem.getInstance().getContext(), NumberUtil.totalNumber(attributes.getValue("height")));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (widget != null) {
					if (!TextUtils.isEmpty(location))
						widget.location = new String(location);

					// The weight and proportion attributes are required on every recognised
					// widget. If either is missing or not a number, valueOf throws and the parse
					// is abandoned.
					widget.weight = Integer
							.valueOf(attributes.getValue("weight"));
					widget.proportion = Float.valueOf(attributes
							.getValue("proportion"));
					widget.paddingBottom = DensityUtil.dip2px(AppSystem
							.getInstance().getContext(), NumberUtil.totalNumber(attributes
							.getValue("paddingBottom")));
					widget.paddingLeft = DensityUtil.dip2px(AppSystem
							.getInstance().getContext(), NumberUtil.totalNumber(attributes
							.getValue("paddingLeft")));
					widget.paddingRight = DensityUtil.dip2px(AppSystem
							.getInstance().getContext(), NumberUtil.totalNumber(attributes
							.getValue("paddingRight")));
					widget.paddingTop = DensityUtil.dip2px(AppSystem
							.getInstance().getContext(), NumberUtil.totalNumber(attributes
							.getValue("paddingTop")));
					widget.marginBottom = DensityUtil.dip2px(AppSystem
							.getInstance().getContext(), NumberUtil.totalNumber(attributes
							.getValue("marginBottom")));
					widget.marginLeft = DensityUtil.dip2px(AppSystem
							.getInstance().getContext(), NumberUtil.totalNumber(attributes
							.getValue("marginLeft")));
					widget.marginRight = DensityUtil.dip2px(AppSystem
							.getInstance().getContext(), NumberUtil.totalNumber(attributes
							.getValue("marginRight")));
					widget.marginTop = DensityUtil.dip2px(AppSystem
							.getInstance().getContext(), NumberUtil.totalNumber(attributes
							.getValue("marginTop")));
					widget.id = attributes.getValue("id");
					// A carouselFigure without an id is built but never pushed, so it is never
					// attached to any container or widget.
					if (!(attributes.getValue("type").equals("carouselFigure") && TextUtils
							.isEmpty(widget.id)))
						tempWidget.add(widget);
				}
			}
			// Text collected by characters is reset at every start tag, so the builder holds only
			// the text that follows the latest start tag.
			builder.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			builder.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);

			if (localName.equals("container"))
				ceng--;

			if (localName.equals("widget")) {
				// When only one widget is open, it belongs directly to the innermost open
				// container and is moved into that container's elements.
				if (tempWidget.size() == 1) {
					tempContainer.get(tempContainer.size() - 1).elements
							.add(tempWidget.remove(tempWidget.size() - 1));
				} else if (tempWidget.size() > 1) {
					// A nested widget is popped and added to the elements of the widget that
					// encloses it. The exception is a CarouselFigure or List directly inside a
					// Grid, which is dropped.
					Widget w = tempWidget.remove(tempWidget.size() - 1);
					if (tempWidget.get(tempWidget.size() - 1) instanceof Grid
							&& (w instanceof CarouselFigure || w instanceof List)) {

					} else
						tempWidget.get(tempWidget.size() - 1).elements.add(w);
				}
			}
			if (localName.equals("container")) {
				// The closed container goes into mainLayout when no container is still open;
				// otherwise it goes into the elements of the container that encloses it.
				Container c = tempContainer.remove(tempContainer.size() - 1);
				// 添加到主布局
				if (tempContainer.size() == 0)
					mainLayout.add(c);
				// 向级容器
				if (tempContainer.size() > 0)
					tempContainer.get(tempContainer.size() - 1).elements.add(c);
			}
			// Stores the finished container list under the layout's id when the layout closes.
			if (localName.equals("layout"))
				layout.put(layoutID, mainLayout);
		}
	}

}
