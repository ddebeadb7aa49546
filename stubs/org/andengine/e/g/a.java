package org.andengine.e.g;

/** Stand-in for the engine's entity loader: handed an element's name and attributes. */
public interface a {
    void a(String pName, org.xml.sax.Attributes pAttributes);
}
