package org.andengine.c.a;

import org.andengine.e.i.e;

/**
 * Stand-in for the engine's entity modifier listener: b when the modifier starts, a when it ends;
 * the context is the entity.
 */
public interface h {
    void a(e pModifier, Object pEntity);

    void b(e pModifier, Object pEntity);
}
