package belbedex.ibo.fm.belbedex.entity;

import belbedex.ibo.fm.belbedex.util.download.OrderedCache;

import java.util.HashMap;

/**
 * Pairs a cache with a raw parameter map; with the no-arg constructor both stay null.
 */
public class ParamHolder {
	OrderedCache parser = null;
	HashMap params = null;

	public ParamHolder() {

	}

	public ParamHolder(OrderedCache _parser, HashMap _params) {
		parser = _parser;
		params = _params;
	}

	public OrderedCache getParser() {
		return parser;
	}

	public HashMap getParams() {
		return params;
	}
}
