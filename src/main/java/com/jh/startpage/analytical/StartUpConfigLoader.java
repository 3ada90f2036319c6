package com.jh.startpage.analytical;

import android.content.Context;

import com.jh.startpage.analytical.model.Config;
import com.jh.startpage.analytical.model.StartUpConfig;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 启动配置(startUp.xml)解析：
 * &lt;config class="类名" method="startActivity|startService|startOtherMethor" block="true|false"/&gt;
 */
public class StartUpConfigLoader {
	/**
	 * Created on the first call and reused after that; the constructor is private, so newInstance
	 * is the only way to get one.
	 */
	private static StartUpConfigLoader instance = null;

	private StartUpConfigLoader() {
	}

	public static StartUpConfigLoader newInstance() {
		if (instance == null) {
			instance = new StartUpConfigLoader();
		}
		return instance;
	}

	/**
	 * 解析assets中的启动配置，交给StartUpControllerImpl
	 */
	public void pase(Context context, String implConfigFileName) {
		InputStream is = null;
		// Any failure, such as a missing asset or malformed XML, is printed and swallowed, and
		// StartUpControllerImpl is then not created by this call.
		try {
			is = context.getResources().getAssets().open(implConfigFileName);
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			ParserHandler handler = new ParserHandler();
			parser.parse(is, handler);
			StartUpConfig startUpConfig = new StartUpConfig();
			startUpConfig.setConfigs(handler.configs);
			// Configs reach the controller in document order.
			StartUpControllerImpl.newInstance(startUpConfig);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs whether or not parsing failed; an error from close is ignored.
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
	}

	private class ParserHandler extends DefaultHandler {
		private List<Config> configs = new ArrayList<Config>();

		// 不加载外部实体
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			// Every external entity resolves to empty text, so the parse goes on without reading
			// anything outside the asset.
			return new InputSource(new StringReader(""));
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			// 未开启命名空间时localName为空，用qName
			String name = localName.length() > 0 ? localName : qName;
			if (name.equals("config")) {
				Config config = new Config();
				String clas = attributes.getValue("class");
				String method = attributes.getValue("method");
				// A missing attribute becomes "" rather than null, and surrounding spaces are
				// dropped, so " Foo " is stored as "Foo".
				config.setClas(clas == null ? "" : clas.trim());
				config.setMethod(method == null ? "" : method.trim());
				// Only "true", in any case, gives true: block="TRUE" gives true, while "yes", "1"
				// or a missing attribute give false.
				config.setBlock(Boolean.valueOf(attributes.getValue("block")));
				configs.add(config);
			}
		}
	}
}
