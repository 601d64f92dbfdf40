// Stand-in for the Baidu navi SDK's planned route: its start and end nodes.
package com.baidu.navisdk.model;

import android.content.Context;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public class RoutePlanModel {
	private final RoutePlanNode startNode;
	private final RoutePlanNode endNode;

	public RoutePlanModel(RoutePlanNode startNode, RoutePlanNode endNode) {
		this.startNode = startNode;
		this.endNode = endNode;
	}

	public RoutePlanNode getStartNode() {
		return startNode;
	}

	public RoutePlanNode getEndNode() {
		return endNode;
	}

	public String getStartName(Context context, boolean full) {
		return nodeName(startNode, "我的位置");
	}

	public String getEndName(Context context, boolean full) {
		return nodeName(endNode, "终点");
	}

	/** The node's name, else its description, else the given word. */
	private static String nodeName(RoutePlanNode node, String fallback) {
		if (node == null) {
			return fallback;
		}
		if (node.getName() != null && node.getName().length() > 0) {
			return node.getName();
		}
		if (node.getDescription() != null && node.getDescription().length() > 0) {
			return node.getDescription();
		}
		return fallback;
	}
}
