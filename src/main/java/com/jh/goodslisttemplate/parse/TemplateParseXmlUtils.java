/*
 * Looks up which template a business page uses from the asset pagetemplate.xml, keeping the parsed
 * map in CacheController under a fixed key. A lookup reads the cached map and attaches an
 * observer. On a miss it parses the XML on the calling thread, saves the map with saveSoft and
 * answers from the fresh copy. The observer keeps templateData in step with later cache updates,
 * and detachObserver removes it again. getTemplete builds and wires the fragment for a page.
 */
package com.jh.goodslisttemplate.parse;

import com.jh.cache.CacheController;
import com.jh.cache.CacheObjectObserver;
import com.jh.cache.CacheState;
import com.jh.cache.IFetchValue;
import com.jh.common.app.application.AppSystem;
import com.jh.goodslisttemplate.BaseTemplateFragment;
import com.jh.goodslisttemplate.interfaces.IGetTemplateView;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * 解析模板class的utils包
 * <p>
 */
public class TemplateParseXmlUtils implements IFetchValue {
    private static TemplateParseXmlUtils instance;
    /**
     * Key for both the cached map and the observer registration.
     */
    private String cacheKey = "pagetemplate";
    private HashMap<String, String> template;
    /**
     * Last map read from the cache; null on a miss or after an observer error.
     */
    private HashMap<String, String> templateData;

    public static TemplateParseXmlUtils getInstance() {
        if (instance == null) {
            instance = new TemplateParseXmlUtils();
        }
        return instance;
    }

    CacheObjectObserver Observer = new CacheObjectObserver() {

        @Override
        public void update(CacheState cacheState) {
            templateData = (HashMap<String, String>) CacheController.getDefaultController().getObject(cacheKey);
        }

        @Override
        public void error(String errorMessage) {
            templateData = null;
        }
    };

    /**
     * 解析xml文件并将模板配置存入缓存
     */
    @SuppressWarnings("unchecked")
    private void parseXmlToCache() {
        // IO and parse errors are only printed; template keeps its old value and nothing is
        // cached.
        try {

            InputStream is = AppSystem.getInstance().getContext().getResources().getAssets()
                    .open("pagetemplate.xml");
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            ParserHandler handler = new ParserHandler();
            parser.parse(is, handler);
            template = handler.getTemplate();
            CacheController.getDefaultController().saveSoft(cacheKey, template, TemplateParseXmlUtils.class);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取配置文件中的配置的模板路径
     */
    public String getTmeplateByBussiness(String BussinessPage) {
        // Reattaches the observer and rereads the cache on every lookup.
        initTemplateInfo();
        if (templateData != null) {
            return templateData.get(BussinessPage);
        } else {
            // If no parse has ever succeeded, template is null and the get below throws
            // NullPointerException.
            parseXmlToCache();
            return template.get(BussinessPage);
        }
    }

    /**
     * 根据名称加载需要的Fragment
     */
    public static BaseTemplateFragment getTemplete(IGetTemplateView iGetTemplateView, String templateName,
                                                   String BussinessPage, ITemplateTitleChanged iTemplateTitleChanged, Object iTemplate) {
        // templateName is passed as the template type; an unsupported page/type pair gives null
        // here, and the next call then throws.
        BaseTemplateFragment baseTemplateFragment = iGetTemplateView.getTemplateView(BussinessPage, templateName);
        baseTemplateFragment.setTitleListenr(iTemplateTitleChanged);
        baseTemplateFragment.setTempImpl(iTemplate);
        return baseTemplateFragment;
    }

    @Override
    public void fetchValue(String key) {
        // The key is ignored; the whole asset file is parsed again.
        parseXmlToCache();
    }

    private void initTemplateInfo() {
        templateData = (HashMap<String, String>) CacheController.getDefaultController().getAndAttachObserver(cacheKey,
                Observer);
    }
/**
 * 解绑Observer
 */
    public void detachObserver() {
        CacheController.getDefaultController().detachObserver(cacheKey, Observer);
    }
}
