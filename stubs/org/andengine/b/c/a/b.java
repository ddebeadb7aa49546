package org.andengine.b.c.a;

/** Stand-in for the engine's resolution policy; nothing is drawn, so it only names the choice. */
public class b {
}
