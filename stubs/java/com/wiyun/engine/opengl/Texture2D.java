/*
 * Stand-in for WiEngine's Texture2D: it knows its image's real width and height (read with
 * BitmapFactory's bounds), by resource id through the Director's Context or by path from assets.
 * Nothing is uploaded to a GPU.
 */
package com.wiyun.engine.opengl;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;

public class Texture2D {

	private final int mWidth;
	private final int mHeight;

	private Texture2D(InputStream in) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, opts);
		try {
			in.close();
		} catch (IOException e) {
		}
		mWidth = opts.outWidth;
		mHeight = opts.outHeight;
	}

	private static Context context() {
		return Director.getInstance().getContext();
	}

	public static Texture2D makeJPG(int resId) {
		return makePNG(resId);
	}

	public static Texture2D makePNG(int resId) {
		return new Texture2D(context().getResources().openRawResource(resId));
	}

	public static Texture2D makeJPG(String path) {
		return makePNG(path);
	}

	public static Texture2D makePNG(String path) {
		try {
			return new Texture2D(context().getAssets().open(path));
		} catch (IOException e) {
			throw new IllegalArgumentException("no asset " + path, e);
		}
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
