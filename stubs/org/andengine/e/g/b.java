package org.andengine.e.g;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for the engine's level loader: reads an asset, after the base path, as XML and hands
 * each element that has a loader its name and attributes.
 */
public class b {
    private final HashMap<String, a> loaders = new HashMap<String, a>();
    private String basePath = "";

    public void a(String pBasePath) {
        basePath = pBasePath;
    }

    public void a(String pName, a pLoader) {
        loaders.put(pName, pLoader);
    }

    public void a(AssetManager pAssets, String pName) throws IOException {
        try (InputStream in = pAssets.open(basePath + pName)) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
                @Override
                public void startElement(String pUri, String pLocalName, String pQName, Attributes pAttributes) {
                    a loader = loaders.get(pQName);
                    if (loader != null) {
                        loader.a(pQName, pAttributes);
                    }
                }
            });
        } catch (SAXException | javax.xml.parsers.ParserConfigurationException e) {
            throw new IOException(e);
        }
    }
}
