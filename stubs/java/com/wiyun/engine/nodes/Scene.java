/* Stand-in for WiEngine's Scene: a node of the game surface's size. */
package com.wiyun.engine.nodes;

public class Scene extends Node {

	protected Scene(float width, float height) {
		super(width, height);
	}

	public static Scene make() {
		Director director = Director.getInstance();
		return new Scene(director.getWindowWidth(), director.getWindowHeight());
	}
}
