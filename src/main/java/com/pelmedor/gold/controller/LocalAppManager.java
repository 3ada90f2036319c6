package com.pelmedor.gold.controller;

import com.jh.common.app.application.AppSystem;
import com.pelmedor.gold.dto.GoldTupleDTO;

import org.xmlpull.v1.XmlPullParser;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The earn methods this app itself offers, listed in assets/goldEarnApps.xml as
 * &lt;app code="" name="" icon="" activity=""/&gt; (an Activity of this app for each); none when
 * the file is absent.
 */
public class LocalAppManager {
    static final String FILE = "goldEarnApps.xml";

    /**
     * Never returns null; a missing or broken file yields the items read before the failure.
     */
    public static List<GoldTupleDTO> getUserEarnMethodItems() {
        List<GoldTupleDTO> list = new ArrayList<GoldTupleDTO>();
        InputStream in = null;
        try {
            in = AppSystem.getInstance().getContext().getAssets().open(FILE);
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e == XmlPullParser.START_TAG && "app".equals(p.getName())) {
                    // Missing attributes come back null. The web address is null, which is what
                    // marks an item as local in GoldEarnMethodsAdapter.
                    list.add(new GoldTupleDTO(p.getAttributeValue(null, "code"), p.getAttributeValue(null, "activity"),
                            p.getAttributeValue(null, "icon"), null));
                }
            }
        } catch (Exception e) {
            // Items parsed before the error are kept rather than dropped.
            return list;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
            }
        }
        return list;
    }
}
