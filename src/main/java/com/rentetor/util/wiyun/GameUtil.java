/*
 * Adds a full-screen background sprite to a WiEngine scene, from a JPG or PNG texture given by
 * resource id or by path. Each public entry point builds an auto-released sprite and passes it to
 * setBackGround, which stretches it to the scene size, centers it and adds it as a child.
 */
package com.rentetor.util.wiyun;

import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class GameUtil {

	public static void setBackGroundJpg(Scene scene, int id) {
		Sprite page = (Sprite) Sprite.make(Texture2D.makeJPG(id)).autoRelease();
		setBackGround(scene, page);
	}

	public static void setBackGroundPng(Scene scene, int id) {
		Sprite page = (Sprite) Sprite.make(Texture2D.makePNG(id)).autoRelease();
		setBackGround(scene, page);
	}

	private static void setBackGround(Scene scene, Sprite page) {
		// Each axis is scaled on its own, so the aspect ratio is not kept. A 480x320 scene with a
		// 240x320 image gives scale factors of 2 and 1.
		float scaleWidth = scene.getWidth() / page.getWidth();
		float scaleHeight = scene.getHeight() / page.getHeight();
		page.setScale(scaleWidth, scaleHeight);

		float positionWidth = scene.getWidth() / 2.0F;
		float positionHeight = scene.getHeight() / 2.0F;
		page.setPosition(positionWidth, positionHeight);

		scene.addChild(page);
	}

	public static void setBackGroundJpg(Scene scene, String path) {
		Sprite page = (Sprite) Sprite.make(Texture2D.makeJPG(path)).autoRelease();
		setBackGround(scene, page);
	}

	public static void setBackGroundPng(Scene scene, String path) {
		Sprite page = (Sprite) Sprite.make(Texture2D.makePNG(path)).autoRelease();
		setBackGround(scene, page);
	}
}
