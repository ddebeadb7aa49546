package org.andengine.a.c;

/** Stand-in for the engine's sound manager; sound is a device, so it holds nothing. */
public class c {
}
