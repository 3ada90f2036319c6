package com.jh.component.getImpl;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads interfaceConfig.xml into ImplerControl. Each entry is
 * {@code <impl component="C" interface="I" implement="pkg.Class" type="default" constructionMethod=""/>};
 * type defaults to "default", constructionMethod to "" (no-arg constructor).
 */
public class ImplConfigLoaderNew {

	public static ImplConfigLoaderNew newInstance() {
		return new ImplConfigLoaderNew();
	}

	public void pase(Context context, String fileName) {
		// Collected locally and handed to ImplerControl only after the whole file. A parse error
		// still registers the entries read before it.
		final Map<String, HashMap<String, Impler>> components = new HashMap<String, HashMap<String, Impler>>();
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			SAXParserFactory.newInstance().newSAXParser().parse(is, new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					if (!"impl".equals(qName)) {
						return;
					}
					String component = attributes.getValue("component");
					String interfaceName = attributes.getValue("interface");
					String type = attributes.getValue("type");
					// Entries group by component, then by interface. A repeated component and
					// interface pair adds to the same Impler.
					HashMap<String, Impler> implers = components.get(component);
					if (implers == null) {
						implers = new HashMap<String, Impler>();
						components.put(component, implers);
					}
					Impler impler = implers.get(interfaceName);
					if (impler == null) {
						impler = new Impler();
						impler.setInterfaceName(interfaceName);
						implers.put(interfaceName, impler);
					}
					Impl impl = new Impl();
					impl.setImplement(attributes.getValue("implement"));
					impl.setConstructionMethod(attributes.getValue("constructionMethod"));
					// A missing or empty type counts as "default". A second entry with the same
					// type replaces the first.
					impler.getImplers().put(type == null || type.length() == 0 ? "default" : type, impl);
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
		for (Map.Entry<String, HashMap<String, Impler>> entry : components.entrySet()) {
			// Called once for each component found in the file.
			ImplerControl.getInstance().intImplerConfig(entry.getKey(), entry.getValue());
		}
	}
}
