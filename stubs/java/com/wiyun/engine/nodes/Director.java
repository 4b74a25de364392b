/*
 * Stand-in for WiEngine's Director (the engine runs natively and is not rebuilt here): it keeps
 * the game view's Context and size, and tells its lifecycle listeners of the surface's and its
 * own lifecycle. Nothing is drawn.
 */
package com.wiyun.engine.nodes;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class Director {

	public interface IDirectorLifecycleListener {
		void onDirectorEnded();

		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorScreenCaptured(String filepath);

		void onSurfaceChanged(int w, int h);

		void onSurfaceCreated();

		void onSurfaceDestroyed();
	}

	private static final String TAG = "WiEngine";
	private static Director sInstance;

	private final List<IDirectorLifecycleListener> mListeners = new CopyOnWriteArrayList<IDirectorLifecycleListener>();
	private Context mContext;
	private int mWidth;
	private int mHeight;

	public static synchronized Director getInstance() {
		if (sInstance == null) {
			sInstance = new Director();
		}
		return sInstance;
	}

	public static void setDefaultInDensity(float density) {
		Log.i(TAG, "density " + density);
	}

	public void addLifecycleListener(IDirectorLifecycleListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public int getWindowWidth() {
		return mWidth;
	}

	public int getWindowHeight() {
		return mHeight;
	}

	/**
	 * Unlike WiEngine's Director, which halts its scheduler and rendering, pause here only logs
	 * and tells the listeners; resume likewise restarts nothing.
	 */
	public void pause() {
		Log.i(TAG, "paused");
		tell(IDirectorLifecycleListener::onDirectorPaused);
	}

	public void resume() {
		Log.i(TAG, "resumed");
		tell(IDirectorLifecycleListener::onDirectorResumed);
	}

	public void end() {
		Log.i(TAG, "ended");
		tell(IDirectorLifecycleListener::onDirectorEnded);
		mListeners.clear();
	}

	public void onSurfaceCreated() {
		tell(IDirectorLifecycleListener::onSurfaceCreated);
	}

	public void onSurfaceChanged(int w, int h) {
		Log.i(TAG, "surface " + w + "x" + h);
		mWidth = w;
		mHeight = h;
		tell(l -> l.onSurfaceChanged(w, h));
	}

	public void onSurfaceDestroyed() {
		tell(IDirectorLifecycleListener::onSurfaceDestroyed);
	}

	private void tell(Consumer<IDirectorLifecycleListener> call) {
		for (IDirectorLifecycleListener l : mListeners) {
			call.accept(l);
		}
	}
}
