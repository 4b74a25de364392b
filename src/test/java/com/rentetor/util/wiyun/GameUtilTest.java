/*
 * Checks that GameUtil's PNG and JPG background setters each add a child that is scaled to an 800
 * by 480 scene on each axis; the test also checks that the first child is centred.
 */
package com.rentetor.util.wiyun;

import static org.junit.Assert.assertEquals;

import com.hz.game.ld2.R;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.WYGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameUtilTest {

	@Test
	public void backgroundFillsTheSceneOnEachAxisCentred() {
		// Laying out the view sets the Director's window size, which Scene.make reads, so the
		// layout must come before the scene is made.
		new WYGLSurfaceView(RuntimeEnvironment.getApplication(), null).layout(0, 0, 800, 480);
		Scene scene = Scene.make();

		GameUtil.setBackGroundPng(scene, R.drawable.myprogress);
		GameUtil.setBackGroundJpg(scene, "resource/xch.jpg");

		// Children stay in the order they were added: the PNG first, then the JPG.
		Node png = scene.getChildren().get(0);
		assertEquals(800f / 48, png.getScaleX(), 1e-4);
		assertEquals(10f, png.getScaleY(), 1e-4);
		assertEquals(400f, png.getPositionX(), 1e-4);
		assertEquals(240f, png.getPositionY(), 1e-4);
		Node jpg = scene.getChildren().get(1);
		assertEquals(800f / 240, jpg.getScaleX(), 1e-4);
		assertEquals(3f, jpg.getScaleY(), 1e-4);
	}
}
