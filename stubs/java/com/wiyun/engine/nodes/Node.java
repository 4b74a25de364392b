/*
 * Stand-in for WiEngine's Node: size, scale, position and children, kept readable. Nothing is
 * drawn.
 */
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

public class Node {

	private final float mWidth;
	private final float mHeight;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mPositionX;
	private float mPositionY;
	private final List<Node> mChildren = new ArrayList<Node>();

	protected Node(float width, float height) {
		mWidth = width;
		mHeight = height;
	}

	/**
	 * WiEngine queues the node for autorelease here; this stub counts no references and returns
	 * the same node.
	 */
	public Node autoRelease() {
		return this;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setScale(float scaleX, float scaleY) {
		mScaleX = scaleX;
		mScaleY = scaleY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setPosition(float x, float y) {
		mPositionX = x;
		mPositionY = y;
	}

	public float getPositionX() {
		return mPositionX;
	}

	public float getPositionY() {
		return mPositionY;
	}

	public void addChild(Node child) {
		mChildren.add(child);
	}

	public List<Node> getChildren() {
		return mChildren;
	}
}
