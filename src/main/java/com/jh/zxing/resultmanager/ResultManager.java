package com.jh.zxing.resultmanager;

import android.app.Activity;

import com.jh.qrcodecomponentinterface.IParseResult;
import com.jh.qrcodecomponentinterface.IResultManagerInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the parsers other components register for scan results and offers each result to them in
 * turn.
 */
public class ResultManager implements IResultManagerInterface {
	private static ResultManager instance;
	private final List<IParseResult> parseResults = new ArrayList<IParseResult>();

	public static synchronized ResultManager getInstance() {
		if (instance == null) {
			instance = new ResultManager();
		}
		return instance;
	}

	public synchronized void addParseResult(IParseResult parseResult) {
		// Null and duplicates are ignored, so each parser is offered a result at most once.
		if (parseResult != null && !parseResults.contains(parseResult)) {
			parseResults.add(parseResult);
		}
	}

	public synchronized void removeParseResult(IParseResult parseResult) {
		parseResults.remove(parseResult);
	}

	/**
	 * @return true when a registered parser handled the result
	 */
	public boolean parseResult(Activity activity, String result) {
		List<IParseResult> copy;
		synchronized (this) {
			// Parsers run on a copy, outside the lock. A parser may then add or remove parsers
			// without breaking the loop.
			copy = new ArrayList<IParseResult>(parseResults);
		}
		for (IParseResult parseResult : copy) {
			// Parsers are asked in registration order, and the first one returning true ends the
			// search.
			if (parseResult.parseResult(activity, result)) {
				return true;
			}
		}
		return false;
	}
}
