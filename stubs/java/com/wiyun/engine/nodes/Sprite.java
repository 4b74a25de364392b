/* Stand-in for WiEngine's Sprite: a node of its texture's size. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {

	protected Sprite(Texture2D texture) {
		super(texture.getWidth(), texture.getHeight());
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}
}
