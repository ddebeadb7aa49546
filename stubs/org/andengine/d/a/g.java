package org.andengine.d.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the engine's game activity: onCreate sets the layout h(), finds the surface view
 * i(), builds the engine from a(), creates the resources, the scene and populates it through the
 * callbacks, and starts the engine on the scene; it steps while the activity is resumed.
 */
public abstract class g extends Activity {
    /** The engine. */
    public org.andengine.b.a_2 au;

    protected abstract int h();

    protected abstract int i();

    public abstract org.andengine.b.c.b a();

    public abstract void a(org.andengine.d.b pCallback);

    public abstract void a(org.andengine.d.c pCallback);

    public abstract void a(org.andengine.c.c.e pScene, org.andengine.d.d pCallback);

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setContentView(h());
        View surface = findViewById(i());
        au = new org.andengine.b.a_2(a());
        surface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View pView, MotionEvent pEvent) {
                return au.onTouch(pEvent, pView.getWidth(), pView.getHeight());
            }
        });
        a(new org.andengine.d.b() {
            @Override
            public void a() {
                g.this.a(new org.andengine.d.c() {
                    @Override
                    public void a(final org.andengine.c.c.e pScene) {
                        g.this.a(pScene, new org.andengine.d.d() {
                            @Override
                            public void a() {
                                au.setScene(pScene);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        au.start();
        k();
    }

    @Override
    protected void onPause() {
        super.onPause();
        au.stop();
        l();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        au.stop();
    }

    /** The game resumed. */
    public void k() {
    }

    /** The game paused. */
    public void l() {
    }

    /** The vertex buffer object manager. */
    public org.andengine.opengl.d.e A() {
        return au.getVertexBufferObjectManager();
    }

    /** The sound manager. */
    public org.andengine.a.c.c C() {
        return au.i();
    }

    /** Runs the runnable at the engine's next step. */
    public void a(Runnable pRunnable) {
        au.runOnUpdateThread(pRunnable);
    }
}
