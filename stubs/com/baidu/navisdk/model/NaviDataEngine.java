// Stand-in for the Baidu navi SDK's data store: models by name (the route planner puts "RoutePlanModel").
package com.baidu.navisdk.model;

import java.util.HashMap;
import java.util.Map;

public class NaviDataEngine {
	private static final NaviDataEngine INSTANCE = new NaviDataEngine();

	private final Map<String, Object> models = new HashMap<String, Object>();

	public static NaviDataEngine getInstance() {
		return INSTANCE;
	}

	public Object getModel(String name) {
		return models.get(name);
	}

	public void addModel(String name, Object model) {
		models.put(name, model);
	}
}
