/*
 * Stand-in for WiEngine's GL surface view, the game view of layout main: a plain View that hands
 * its Context to the Director and reports its surface being created, sized and destroyed when it
 * is attached, sized and detached. Nothing is rendered.
 */
package com.wiyun.engine.opengl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.wiyun.engine.nodes.Director;

public class WYGLSurfaceView extends View {

	public WYGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Director.getInstance().setContext(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Director.getInstance().onSurfaceCreated();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Director.getInstance().onSurfaceChanged(w, h);
	}

	@Override
	protected void onDetachedFromWindow() {
		Director.getInstance().onSurfaceDestroyed();
		super.onDetachedFromWindow();
	}
}
