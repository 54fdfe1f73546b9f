/*
 * Bundles an OrderedCache with a parameter map so both pass as one object; the no-argument
 * constructor leaves both null.
 */
package belbedex.ibo.fm.belbedex.entity;

import belbedex.ibo.fm.belbedex.util.download.OrderedCache;

import java.util.HashMap;

public class ParamHolder {
	OrderedCache cache = null;
	HashMap params = null;

	public ParamHolder() {

	}

	public ParamHolder(OrderedCache cache, HashMap params) {
		this.cache = cache;
		this.params = params;
	}

	public OrderedCache getCache() {
		return cache;
	}

	public HashMap getParams() {
		return params;
	}
}
